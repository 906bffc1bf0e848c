/*
 * Mutable holder for one picker day: each of the five fields is filled by its own setter, and
 * every value except the selection flag is stored as text.
 */
package com.torvolio.gqt1872Headlines.model;

/**
 * One day in the date picker strip built by DateUtil.
 */
public class DateChose {
    private String date;
    private String yearMonth;
    private String day;
    private String weekDay;
    /**
     * Whether this day is the chosen one; it stays false until setHasSelected(true) is called.
     */
    private boolean hasSelected;

    public void setDate(String date) {
        this.date = date;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }
}
