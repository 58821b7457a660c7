package com.allavik.rating.ratingsystem.model;

/**
 * A day of a month, as DateTool.getAllDayOfMonth lists them; month is zero-based, as in Calendar.
 */
public class DayBean extends DateBean {

    public DayBean(int year, int month, int day) {
        super(year, month, day);
    }
}
