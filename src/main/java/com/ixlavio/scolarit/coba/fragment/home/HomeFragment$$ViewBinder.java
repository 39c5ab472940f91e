/*
 * Looks up six views in the inflated home layout by resource id and stores them into the matching
 * fields of a HomeFragment, then clears those fields again in unbind. bind has to run after the
 * layout is inflated, because every lookup goes through findRequiredView, which requires the id to
 * be present in that layout. The string passed next to each id names the target field in any error
 * that lookup or castView reports.
 */
package com.ixlavio.scolarit.coba.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;

public class HomeFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is first fetched as a plain View, then castView checks it against the field's
    // declared type (ViewGroup, ImageView, ViewPager or TabLayout) before the assignment.
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = finder.<ViewGroup>castView(view, R.id.line1, "field 'mLine1'");
    view = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mLine2 = finder.<ViewGroup>castView(view, R.id.line2, "field 'mLine2'");
    view = finder.findRequiredView(source, R.id.arrow_left, "field 'mArrowLeft'");
    target.mArrowLeft = finder.<ImageView>castView(view, R.id.arrow_left, "field 'mArrowLeft'");
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'mArrowRight'");
    target.mArrowRight = finder.<ImageView>castView(view, R.id.arrow_right, "field 'mArrowRight'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.<TabLayout>castView(view, R.id.tabs, "field 'mTabLayout'");
  }

  /**
   * Nulling every bound field drops the fragment's references to the old view hierarchy, so these
   * fields must not be touched until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mLine1 = null;
    target.mLine2 = null;
    target.mArrowLeft = null;
    target.mArrowRight = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
