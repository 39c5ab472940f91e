/*
 * Connects InboxAttachmentManagerActivity to its layout. bind looks up each required view by id
 * and casts it into the matching field of the target. It also attaches debounced click listeners
 * that call onDoneClick and onAddLayoutClick. unbind clears the four field references but leaves
 * the listeners in place.
 */
package com.ixlavio.scolarit.coba.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlavio.scolarit.coba.R;

public class InboxAttachmentManagerActivity$$ViewBinder<T extends com.ixlavio.scolarit.coba.activity.InboxAttachmentManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // renaming a field or id needs both strings kept in step.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.add_button, "field 'mAddButton'");
    target.mAddButton = finder.castView(view, R.id.add_button, "field 'mAddButton'");
    view = finder.findRequiredView(source, R.id.empty_list, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_list, "field 'mEmptyListText'");
    // The fab is not stored in a field; only its click listener is kept. DebouncingOnClickListener
    // drops a repeat click that arrives before the previous one has been handled, so one tap
    // cannot finish the activity twice.
    view = finder.findRequiredView(source, R.id.fab, "method 'onDoneClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_layout, "method 'onAddLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddLayoutClick();
      }
    });
  }

  /**
   * Only the four fields are nulled. The two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mRecycler = null;
    target.mCoordinatorLayout = null;
    target.mAddButton = null;
    target.mEmptyListText = null;
  }
}
