/*
 * ButterKnife binder for AgendaFragment. bind looks up the week view, the swipe-refresh layout and
 * the month calendar by id in the source, and fails with the given field description if one is
 * missing. It then stores each cast view in the fragment's package-visible field, and unbind nulls
 * the same three fields.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.weekview.WeekView;

public class AgendaFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.AgendaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.week_view, "field 'mWeekCalendar'");
    target.mWeekCalendar = finder.<WeekView>castView(view, R.id.week_view, "field 'mWeekCalendar'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swiperefresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.month_calendar, "field 'mMonthCalendar'");
    target.mMonthCalendar = finder.<CompactCalendarView>castView(view, R.id.month_calendar, "field 'mMonthCalendar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment drop its references to the views once they are
    // released.
    target.mWeekCalendar = null;
    target.mSwipeRefreshLayout = null;
    target.mMonthCalendar = null;
  }
}
