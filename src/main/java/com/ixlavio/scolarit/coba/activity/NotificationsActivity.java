/*
 * Lists stored push notifications. On creation it syncs the history from the server, then shows
 * whatever the local database holds and marks it all read. The toolbar delete item clears stored
 * notifications after confirmation. Tapping an item passes its category id and two extras either
 * back to the caller as a result or, when the launch flag is set, to a newly started MainActivity;
 * the same flag decides where back leads.
 */
package com.ixlavio.scolarit.coba.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericCallback;
import com.ixlavio.scolarit.coba.model.Notification;
import com.ixlavio.scolarit.coba.push.PushHelper;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.NotificationWidget;

import java.util.List;

public class NotificationsActivity extends BaseActivity {

  @Bind(R.id.recycler_view)
  RecyclerView mRecycler;

  @Bind(R.id.empty_list)
  TextView mEmptyListText;

  @Bind(R.id.coordinator_layout)
  CoordinatorLayout mCoordinatorLayout;

  private GenericRecyclerAdapter<Notification> mAdapter;
  /**
   * Read from the launching intent and false when absent. When true, back and item taps start
   * MainActivity instead of returning to the caller.
   */
  private boolean mComeFromToolbar;

  private static final String TAG = NotificationsActivity.class.getName();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notifications);
    ButterKnife.bind(this);
    checkTokenValidity();

    trackGA(R.string.ga_screen_activity_notification);
    setTitle(R.string.notification_activity);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    mComeFromToolbar =
        getIntent().getBooleanExtra("EXTRA_NOTIFICATION_FROM_TOOLBAR", false);
    // The adapter must exist before loadData, since both of its callbacks end in loadLocalData,
    // which fills mAdapter.
    initRecyclerView();
    loadData();
  }

  @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
    boolean result;

    switch (menuItem.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        result = true;
        break;

      case R.id.delete:
        deleteAll();
        result = true;
        break;

      default:
        result = super.onOptionsItemSelected(menuItem);
    }

    return result;
  }

  private void loadData() {
    // The updating text takes the list's place while the server history is fetched.
    showEmptyText(true);
    mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));

    PushHelper.getHistory(new GenericCallback() {
      @Override public void onSuccess() {
        loadLocalData();
      }

      // A failed sync still shows the locally stored notifications, after a snackbar.
      @Override public void onError() {
        showSnackBar(mCoordinatorLayout, mLangUtils.getString(R.string.general_update_error));
        loadLocalData();
      }
    });
  }

  private void deleteAll() {
    // Only the dialog's positive button deletes; the list then reloads and shows the empty-list
    // message.
    showAlertDialog(R.string.notification_delete_confirmation_title,
        mLangUtils.getString(R.string.notification_delete_confirmation_message), R.string.general_ok,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            mDatabaseManager.removeAllNotifications();
            loadLocalData();
          }
        });
  }

  @Override public void onBackPressed() {
    // Without the flag, back behaves as usual; with it, MainActivity is started and this screen
    // closes.
    if (!mComeFromToolbar) {
      super.onBackPressed();
    } else {
      // Opened from the toolbar icon: go back to the main screen
      Intent intent = new Intent(this, MainActivity.class);
      startActivity(intent);
      finish();
    }
  }

  private void loadLocalData() {
    List<Notification> data = mDatabaseManager.getNotifications();
    Logg.d(TAG, "loadLocalData data=" + data);

    // The adapter's contents are replaced on each call. For example, three stored notifications
    // show three rows and hide the text, while zero shows the empty-list message over an empty
    // list.
    showEmptyText(data.isEmpty());
    if (data.isEmpty()) {
      mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
    }

    mAdapter.clear();
    mAdapter.addAll(data);
    mAdapter.notifyDataSetChanged();

    // Everything loaded is marked read after display, including rows the user has not scrolled to.
    mDatabaseManager.setAllNotificationRead();
  }

  private void initRecyclerView() {
    mRecycler.setHasFixedSize(true);
    mRecycler.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new GenericRecyclerAdapter<Notification>(this) {
      @Override public GenericWidgetView<Notification> getItemView(ViewGroup parent, int viewType) {
        return new NotificationWidget(getContext());
      }

      @Override
      public void manageClickListeners(final Notification data, View v, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Moved-session and college-message notifications open nothing. Every other category
            // returns its id and both extras to the caller, or opens them in the main screen when
            // a notification opened this one, and closes this screen.
            if (data.getCategory() != Notification.CATEGORY.SESSION_MOVED
                && data.getCategory() != Notification.CATEGORY.MESSAGE_COLLEGE) {
              Intent intent = new Intent();
              intent.putExtra("EXTRA_OPEN_FRAGMENT", data.getCategory().getId());
              intent.putExtra("EXTRA_PUSH_DATA_1", data.getExtra1());
              intent.putExtra("EXTRA_PUSH_DATA_2", data.getExtra2());
              if (mComeFromToolbar) {
                startActivity(intent.setClass(NotificationsActivity.this, MainActivity.class));
              } else {
                // The caller receives RESULT_OK with the category id and both extras as its
                // result.
                setResult(Activity.RESULT_OK, intent);
              }
              finish();
            }
          }
        });
      }
    };

    mRecycler.setAdapter(mAdapter);
  }

  private void showEmptyText(boolean show) {
    // Exactly one of the empty text and the list is visible at a time.
    mEmptyListText.setVisibility(show ? View.VISIBLE : View.GONE);
    mRecycler.setVisibility(show ? View.GONE : View.VISIBLE);
  }
}
