package com.ixlavio.scolarit.coba.weekview;

import java.util.Calendar;

/**
 * An interpreter which lets the viewer override the date and time as they appear on the top of each
 * column and on the left of each row.
 */
public interface DateTimeInterpreter
{
    /**
     * @param date Date
     * @return Date string
     */
    public String interpretDate(Calendar date);

    /**
     * @param hour Hour
     * @return Time string
     */
    public String interpretTime(int hour);
}
