/*
 * Checks BigDecimalTool.multiply and NumberTool's rounding, then DateTool's date lists. Months are
 * 0-based throughout, so 11 is December and 1 is February.
 */
package com.allavik.rating.ratingsystem;

import com.allavik.rating.ratingsystem.model.DateBean;
import com.allavik.rating.ratingsystem.model.DayBean;
import com.allavik.rating.ratingsystem.utils.BigDecimalTool;
import com.allavik.rating.ratingsystem.utils.DateTool;
import com.allavik.rating.ratingsystem.utils.NumberTool;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules the reservation totals and the date lists rest on.
 */
public class TotalsAndDatesRulesTest extends AppTest {

    @Test
    public void totalsMultiplyExactlyAndRoundHalfEven() {
        // The results carry one decimal place per operand, two here: 0.1 × 3 gives 0.30 and 2.5 ×
        // 2.3 gives 5.75.
        assertEquals("0.30", BigDecimalTool.multiply(0.1f, 3f).toPlainString());
        assertEquals("5.75", BigDecimalTool.multiply("2.5", 2.3f).toPlainString());
        // Half-even rounding goes to the even neighbour: 5.75 becomes 5.8, 0.25 becomes 0.2, 2.5
        // becomes 2 and 3.5 becomes 4. Zero still keeps one place.
        assertEquals("5.8", NumberTool.getNumberKeepOne("5.75"));
        assertEquals("0.2", NumberTool.getNumberKeepOne(0.25));
        assertEquals("0.0", NumberTool.getNumberKeepOne("0"));
        assertEquals("2", NumberTool.getNumberCannotKeep("2.5"));
        assertEquals("4", NumberTool.getNumberCannotKeep(3.5));
    }

    @Test
    public void datesCrossTheYearEndAndLeapFebruary() {
        // The list starts the day after the given date and holds 60 days. From 31 December 2023
        // that is all 31 days of January plus 29 of February, ending on 29 February 2024.
        List<DateBean> dates = DateTool.getDates(new DateBean(2023, 11, 31));
        assertEquals(60, dates.size());
        assertDate(2024, 0, 1, dates.get(0));
        assertDate(2024, 1, 29, dates.get(59));

        dates = DateTool.getDates(new DateBean(2024, 1, 28));
        assertDate(2024, 1, 29, dates.get(0));
        // After 29 February 2024 the list rolls over to 1 March, which is month 2.
        assertDate(2024, 2, 1, dates.get(1));

        assertEquals(29, DateTool.getAllDayOfMonth(new DayBean(2024, 1, 1)).size());
        assertEquals(28, DateTool.getAllDayOfMonth(new DayBean(2023, 1, 1)).size());
        List<DayBean> december = DateTool.getAllDayOfMonth(new DayBean(2023, 11, 1));
        assertEquals(31, december.size());
        // Index 30 is 31 December, still in month 11, so the list does not spill into January.
        assertEquals(11, december.get(30).getMonth());
    }

    private static void assertDate(int year, int month, int day, DateBean date) {
        // Comparing the date as one string lets a failure show the whole date at once.
        assertEquals(year + "-" + month + "-" + day, date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
    }
}
