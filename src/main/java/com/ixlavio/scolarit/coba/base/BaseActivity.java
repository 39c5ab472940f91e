/*
 * Base for the app's activities. In onCreate it sets up the analytics tracker and locks the
 * orientation. It joins the event bus only between onResume and onPause, and offers shared helpers
 * for the toolbar title, progress and alert dialogs, snackbars and screen tracking. A no-internet
 * event closes any progress dialog and shows an alert; a logout event runs logout without
 * unregistering push. Logout shows a progress dialog, may wait for the push unregistration
 * callback, then clears the stored session, starts ChooseTypeActivity and finishes this activity.
 */
package com.ixlavio.scolarit.coba.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.ChooseTypeActivity;
import com.ixlavio.scolarit.coba.activity.ProblemActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericCallback;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.events.EventManager;
import com.ixlavio.scolarit.coba.events.LogoutEvent;
import com.ixlavio.scolarit.coba.events.NoInternetEvent;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.network.NetworkManager;
import com.ixlavio.scolarit.coba.push.PushHelper;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getName();

    /**
     * Obtained from getInstance when the activity object is constructed, so they are usable before
     * onCreate runs.
     */
    protected EventManager mEventManager = EventManager.getInstance();
    protected NetworkManager mNetworkManager = NetworkManager.getInstance();
    protected DatabaseManager mDatabaseManager = DatabaseManager.getInstance();
    protected LangUtils mLangUtils = LangUtils.getInstance();

    /**
     * Null until initToolbar finds a toolbar_title view; while null, setTitle(String) only changes
     * the framework title.
     */
    @Nullable
    private TextView mToolbarTitle;
    /**
     * Holds only the most recent dialog from showProgressDialog, so each show should be paired
     * with a hide before the next show.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Read from the isTablet boolean resource, so its value follows the resource qualifiers
     * matched by the running device.
     */
    protected boolean mIsTablet;
    /**
     * Assigned in onCreate; calling trackGA before onCreate would use a null tracker.
     */
    protected Tracker mTracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication application = (BaseApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Tablets are held in landscape and phones in portrait, each still flipping by sensor; a
        // subclass that returns false from isRotationShouldBeAutomatic keeps whatever orientation
        // was otherwise requested.
        mIsTablet = getResources().getBoolean(R.bool.isTablet);
        if (isRotationShouldBeAutomatic()) {
            setRequestedOrientation(mIsTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }


    /**
     * Hook for subclasses; returning false skips the forced orientation in onCreate.
     */
    protected boolean isRotationShouldBeAutomatic() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the @Subscribe methods here live; it is paired with the unregister in onPause, so
        // they respond only while the activity is resumed.
        mEventManager.registerToBus(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEventManager.unRegisterToBus(this);
        // Dismissing here keeps a progress dialog from staying up once the activity leaves the
        // foreground, for example after logout starts another activity.
        hideProgressDialog();
    }

    @Subscribe
    public void noInternetEvent(NoInternetEvent event) {
        // The non-cancelable progress dialog is dismissed first so it cannot sit over the error
        // alert.
        hideProgressDialog();
        showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_no_internet), R.string.general_ok, null);
    }

    @Subscribe
    public void logoutEvent(LogoutEvent event) {
        // A bus-triggered logout skips push unregistration, so it completes at once without
        // waiting on a network callback.
        logout(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button acts like back by finishing. The item still goes to
                // super, and its result is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(@StringRes int title) {
        // Resolves the id through LangUtils rather than the framework resources before setting it.
        setTitle(mLangUtils.getString(title));
    }

    /**
     * Must run after the content view is set, because it looks up R.id.toolbar. When the toolbar
     * contains a toolbar_title view, the built-in title is turned off in favour of that view.
     */
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null && toolbar != null) {
            mToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            if (mToolbarTitle != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                mToolbarTitle.setText(getTitle());
            }
        }
    }

    /**
     * Sets a plain string as the framework title and, once initToolbar has found it, as the custom
     * toolbar text.
     */
    public void setTitle(String title) {
        super.setTitle(title);
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    public void showProgressDialog() {
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(mLangUtils.getString(R.string.general_progress_dialog_title));
        mProgressDialog.setMessage(mLangUtils.getString(R.string.general_progress_dialog_message));
        // Not cancelable, so it stays up until hideProgressDialog or onPause dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shows an alert dialog with a single positive button
     */
    public void showAlertDialog(@StringRes int title, String message, @StringRes int positiveButton, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(mLangUtils.getString(title))
                .setMessage(message)
                .setPositiveButton(mLangUtils.getString(positiveButton), positiveListener);

        // The dialog is shown only when the activity is not finishing, so no window is attached to
        // an activity being torn down.
        if (getApplicationContext() != null && !isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Two-button form with the same guard; a null listener leaves that button simply dismissing
     * the dialog.
     */
    public void showAlertDialog(@StringRes int title, String message, @StringRes int positiveButton, DialogInterface.OnClickListener positiveListener, @StringRes int negativeButton, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(mLangUtils.getString(title))
                .setMessage(message)
                .setPositiveButton(mLangUtils.getString(positiveButton), positiveListener)
                .setNegativeButton(mLangUtils.getString(negativeButton), negativeListener);

        if (getApplicationContext() != null && !isFinishing()) {
            builder.create().show();
        }
    }

    protected void trackGA(String screenName) {
        // The screen name stays set on the tracker, so this hit and later hits from the same
        // tracker carry it.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected void trackGA(@StringRes int screenName) {
        // Unlike setTitle, this resolves the id through the framework getString, not LangUtils.
        trackGA(getString(screenName));
    }

    public void checkTokenValidity() {
        // When the token is not valid, the user is sent to ChooseTypeActivity and this activity is
        // finished.
        if (!NetworkManager.isTokenValid()) {
            Intent i = new Intent(this, ChooseTypeActivity.class);
            startActivity(i);
            finish();
        }
    }


    public void killSession() {
        // Overwrites the stored token and resets its validity to zero; navigation is left to
        // finishLogout.
        Prefs.putString("PREF_TOKEN", "");
        Prefs.putLong("PREF_TOKEN_VALIDITY", 0L);
    }

    /**
     * With unregister true, completion waits for the push callback. On error the session is kept
     * and only a failure alert is shown, so the user stays logged in.
     */
    public void logout(boolean unregister) {
        showProgressDialog();
        if (unregister) {
            PushHelper.unRegisterPushToken(new GenericCallback() {
                @Override
                public void onSuccess() {
                    Logg.i(TAG, "finishLogout");
                    hideProgressDialog();
                    finishLogout();
                }

                @Override
                public void onError() {
                    hideProgressDialog();
                    showAlertDialog(R.string.logout_fail_title, mLangUtils.getString(R.string.logout_fail_message), R.string.general_ok, null);
                }
            });
        } else {
            // On this path nothing is awaited, so the dialog shown just above is dismissed at
            // once.
            hideProgressDialog();
            finishLogout();
        }
    }

    /**
     * The session is cleared before ChooseTypeActivity starts, and finishing removes this screen
     * from the back stack.
     */
    private void finishLogout() {
        killSession();
        Intent i = new Intent(this, ChooseTypeActivity.class);
        startActivity(i);
        finish();
    }

    protected void openProblemActivity() {
        startActivity(new Intent(this, ProblemActivity.class));
        // Finishing means that going back from ProblemActivity does not return to this activity.
        finish();
    }

    /**
     * Returns true only after showing the system-update alert, so callers can skip their generic
     * error message; a null error returns false.
     */
    protected boolean handleServiceNotAvailable(NetworkError error) {
        boolean handled = false;
        // 423: the service is temporarily unavailable (system update)
        if (error != null && error.getCode() == 423) {
            showAlertDialog(R.string.update_system_title, mLangUtils.getString(R.string.update_system_message),
                    R.string.general_ok, null);
            handled = true;
        }
        return handled;
    }

    public void showSnackBar(CoordinatorLayout coordinatorLayout, String text) {
        // The caller supplies a CoordinatorLayout from its own layout; the snackbar uses the long
        // duration.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void showSnackBar(CoordinatorLayout coordinatorLayout, @StringRes int resourceId) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, mLangUtils.getString(resourceId), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

}
