package com.ixlavio.scolarit.coba.weekview;

import java.util.Calendar;

/**
 * The library's event, with an all-day form.
 */
public class WeekViewEvent extends com.alamkanak.weekview.WeekViewEvent {

    /**
     * An all-day event is drawn as a block over the whole day of its start time.
     */
    public WeekViewEvent(long id, String name, String location, Calendar startTime, Calendar endTime, boolean allDay) {
        super(id, name, location, startTime, endTime);
        if (allDay) {
            getStartTime().set(Calendar.HOUR_OF_DAY, 0);
            getStartTime().set(Calendar.MINUTE, 0);
            setEndTime((Calendar) getStartTime().clone());
            getEndTime().set(Calendar.HOUR_OF_DAY, 23);
            getEndTime().set(Calendar.MINUTE, 59);
        }
    }
}
