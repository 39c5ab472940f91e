package com.ixlavio.scolarit.coba.weekview;

import java.util.List;

/**
 * The library's month loader, whose listener hands out the app's events.
 */
public class MonthLoader extends com.alamkanak.weekview.MonthLoader {

    public MonthLoader(MonthChangeListener listener) {
        super(listener);
    }

    public interface MonthChangeListener extends com.alamkanak.weekview.MonthLoader.MonthChangeListener {
        /**
         * @param newMonth 1 to 12
         */
        @Override
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }
}
