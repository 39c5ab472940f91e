package com.ixlavio.scolarit.coba.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * The library's week view, taking the app's own listener and interpreter types, and telling an
 * HourListener the first visible hour whenever a scroll changes it.
 */
public class WeekView extends com.alamkanak.weekview.WeekView {

    private HourListener mHourListener;
    private double mLastHour = -1;

    public WeekView(Context context) {
        super(context);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---------------------------------------------------------------------------------------------
    // Listeners
    // ---------------------------------------------------------------------------------------------

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    /**
     * Same method as the library's listener: onFirstVisibleDayChanged(newFirst, oldFirst).
     */
    public interface ScrollListener extends com.alamkanak.weekview.WeekView.ScrollListener {
    }

    public interface HourListener {
        void onHourChanged(double newHour);
    }

    /**
     * The library hands back the event object it was given, which is always one of the app's.
     */
    public void setOnEventClickListener(final EventClickListener listener) {
        super.setOnEventClickListener(new com.alamkanak.weekview.WeekView.EventClickListener() {
            @Override
            public void onEventClick(com.alamkanak.weekview.WeekViewEvent event, RectF eventRect) {
                listener.onEventClick((WeekViewEvent) event, eventRect);
            }
        });
    }

    public void setDateTimeInterpreter(final DateTimeInterpreter interpreter) {
        super.setDateTimeInterpreter(new com.alamkanak.weekview.DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                return interpreter.interpretDate(date);
            }

            @Override
            public String interpretTime(int hour) {
                return interpreter.interpretTime(hour);
            }
        });
    }

    public void setHourListener(HourListener listener) {
        mHourListener = listener;
    }

    /**
     * Every scroll redraws the view, so the first visible hour is checked after each draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double hour = getFirstVisibleHour();
        if (mHourListener != null && hour != mLastHour) {
            mLastHour = hour;
            mHourListener.onHourChanged(hour);
        }
    }
}
