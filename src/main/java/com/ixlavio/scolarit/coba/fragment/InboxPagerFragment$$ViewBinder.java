/*
 * Binds InboxPagerFragment's tab bar and view pager from its layout and connects the floating
 * button to onFabClick. Each view is looked up as required and cast, and the quoted name appears
 * in the error if it is missing. The button gets a debouncing listener that forwards taps to the
 * target. unbind clears only the two fields and leaves the button's listener on the view.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class InboxPagerFragment$$ViewBinder<T extends com.ixlavio.scolarit.coba.fragment.InboxPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.fab, "method 'onFabClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFabClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
