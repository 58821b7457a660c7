/*
 * Builds date lists with Calendar arithmetic: the 60 days that follow a start date, and every day
 * of a given month.
 */
package com.allavik.rating.ratingsystem.utils;

import com.allavik.rating.ratingsystem.model.DateBean;
import com.allavik.rating.ratingsystem.model.DayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTool {
    private DateTool() {
    }

    public static List<DateBean> getDates(DateBean startDate) {
        List<DateBean> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, as Calendar uses it. The time of day stays at the current time,
        // but only year, month and day are read back.
        calendar.set(startDate.getYear(), startDate.getMonth(), startDate.getDay());
        // The start date itself is left out, because the first add moves to the next day. For a
        // start of 31 December in a non-leap year, the list runs from 1 January to 1 March.
        for (int i = 0; i < 60; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);   // 增加一天
            DateBean date = new DateBean();
            date.setYear(calendar.get(Calendar.YEAR));
            date.setMonth(calendar.get(Calendar.MONTH));
            date.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            dates.add(date);
        }
        return dates;
    }

    /**
     * 根据年 月 获取对应的月份 天数
     */
    public static List<DayBean> getAllDayOfMonth(DayBean dayBean) {
        Integer year = dayBean.getYear();
        Integer month = dayBean.getMonth();
        Calendar time = Calendar.getInstance();
        //注意,Calendar对象默认一月为0, 这里设置为下个月的第一天
        time.set(year, month + 1, 1);
        time.add(Calendar.DAY_OF_YEAR, -1);//日期回滚一天，也就是最后一天
        int maxDate = time.get(Calendar.DAY_OF_MONTH);
        System.out.println(maxDate);
        List<DayBean> result = new ArrayList<>();
        // For February (1) of 2024, maxDate is 29, so the result holds DayBean days 1 through 29.
        for (int i = 1; i <= maxDate; i++) {
            result.add(new DayBean(year, month, i));
        }
        return result;
    }
}
