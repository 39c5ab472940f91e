package com.ixlavio.scolarit.coba.weekview;

import java.util.Calendar;
import java.util.List;

/**
 * Supplies week view events one period at a time, with each period found through an index.
 */
public interface WeekViewLoader
{


    /**
     * Loads the events of the given period (see {@link #toWeekViewPeriodIndex(Calendar)}).
     *
     * @param periodIndex
     */
    public List<? extends WeekViewEvent> onLoad(int periodIndex);

    /**
     * Converts the date into the corresponding period index, for use
     * with the {@link #onLoad(int) } event-loading callback.
     *
     * @param date any day in the period to get the index for
     */
    public double toWeekViewPeriodIndex(Calendar date);


}
