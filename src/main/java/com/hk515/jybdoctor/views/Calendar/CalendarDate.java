package com.hk515.jybdoctor.views.Calendar;

/**
 * A day marked on the month calendar; month counts from 1.
 */
public class CalendarDate {
    public int year;
    public int month;
    public int day;
}
