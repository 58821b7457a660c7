package com.allavik.rating.ratingsystem.model;

/**
 * A day of a month; month is zero-based, as in Calendar.
 */
public class DayBean {

    private int year;
    private int month;
    private int day;

    public DayBean() {
    }

    public DayBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
