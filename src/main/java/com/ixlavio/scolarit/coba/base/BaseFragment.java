/*
 * Base for the app's fragments. It mirrors BaseActivity's dialog, snackbar and analytics helpers,
 * but guards each one against a detached fragment. When the layout has a profile_image view,
 * onViewCreated loads the selected user's picture and shows it only when several users exist; a
 * tap opens a user selection dialog. It also checks that the selected user may use the feature set
 * through setFeature, and forces a non-cancelable selection dialog if not. While resumed, the
 * fragment is on the bus, and a SelectedUserChanged event reloads the picture and calls
 * reloadWithNewUser.
 */
package com.ixlavio.scolarit.coba.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.MainActivity;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.events.EventManager;
import com.ixlavio.scolarit.coba.events.NoInternetEvent;
import com.ixlavio.scolarit.coba.events.SelectedUserChanged;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.network.NetworkManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.utils.UserSelectionDialog;

import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends Fragment {

    protected EventManager mEventManager = EventManager.getInstance();
    protected NetworkManager mNetworkManager = NetworkManager.getInstance();
    protected DatabaseManager mDatabaseManager = DatabaseManager.getInstance();
    protected LangUtils mLangUtils = LangUtils.getInstance();
    /**
     * Only the latest dialog created is kept, so hideProgressDialog can dismiss only that one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Null when the layout has no profile_image view, which switches off the picture loading and
     * the feature check.
     */
    private ImageView mSelectedProfileImageView;
    protected Tracker mTracker;
    /**
     * Read by checkUserValidity during onViewCreated, so subclasses must call setFeature before
     * that point.
     */
    private Constants.FEATURE mFeature;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity is set; the cast requires the
        // application to be a BaseApplication.
        BaseApplication application = (BaseApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up again for each new view, replacing any reference kept from an earlier view.
        mSelectedProfileImageView = (ImageView) view.findViewById(R.id.profile_image);
        loadSelectedProfileImageView();
    }

    private void loadSelectedProfileImageView() {
        if (mSelectedProfileImageView != null) {
            // Shown only when there is a choice of user: a count of 2 makes it visible, and a
            // count of 1 hides it, though the image is still loaded.
            mSelectedProfileImageView.setVisibility(UserHelper.getUserCount() > 1 ? View.VISIBLE : View.GONE);

            String pictureUrl = UserHelper.getUserPicture();
            // Picasso rejects an empty path, so an empty URL is replaced before loading. One
            // avatar serves as both placeholder and error image, and RGB_565 uses two bytes per
            // pixel instead of the four of ARGB_8888.
            Picasso.with(getContext())
                    .load(!pictureUrl.isEmpty() ? pictureUrl : "notfound")
                    .error(R.drawable.ic_avatar_empty_70dp)
                    .placeholder(R.drawable.ic_avatar_empty_70dp)
                    .config(Bitmap.Config.RGB_565)
                    .into(mSelectedProfileImageView);

            // A tap opens a cancelable dialog, unlike the forced one from checkUserValidity.
            mSelectedProfileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUserSelectionDialog(true, mFeature);
                }
            });

            // Runs on every load, including after a user change, so picking a user without access
            // brings the forced dialog back.
            checkUserValidity();
        }
    }

    /**
     * An EXTRA_STUDENT_KEY argument wins; with no arguments or no such key, the globally selected
     * user is used.
     */
    protected String getCurrentUser() {
        String studentKey = null;
        if (getArguments() != null) {
            studentKey = getArguments().getString("EXTRA_STUDENT_KEY", null);
        }

        if (studentKey == null) {
            studentKey = UserHelper.getSelectedUserKey();
        }
        return studentKey;
    }

    protected void setFeature(Constants.FEATURE feature) {
        mFeature = feature;
    }

    protected void checkUserValidity() {
        // Checks the globally selected user rather than getCurrentUser, so a student key passed in
        // the arguments does not count here.
        if (!NavigationManager.enabledForUser(mFeature, UserHelper.getSelectedUserKey())) {
            // current user is not allowed to this feature, show user selection dialog
            hideProgressDialog();
            // Not cancelable, so the screen stays blocked until a permitted user is chosen; the
            // progress dialog is hidden first so it cannot cover the choice.
            showUserSelectionDialog(false, mFeature);
        }
    }

    /**
     * Builds a new dialog on every call, tied to the hosting activity.
     */
    private void showUserSelectionDialog(boolean cancelable, Constants.FEATURE feature) {
        UserSelectionDialog dialog = new UserSelectionDialog(getActivity());
        dialog.setCancelable(cancelable);
        dialog.setFeature(feature);
        dialog.show();
    }

    @Subscribe
    public void selectedUserHasChanged(SelectedUserChanged event) {
        // The picture and the access check are refreshed before the subclass reloads its data.
        loadSelectedProfileImageView();
        reloadWithNewUser();
    }

    /**
     * Empty by default; subclasses override it to refetch data for the newly selected user.
     */
    protected void reloadWithNewUser() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscriptions in this class are live only between this call and onPause.
        mEventManager.registerToBus(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventManager.unRegisterToBus(this);
        // Dismissed when the fragment leaves the foreground, so the dialog does not stay over
        // another screen.
        hideProgressDialog();
    }

    @Subscribe
    public void noInternetEvent(NoInternetEvent event) {
        // do nothing, inheriting classes might override this method
    }

    protected void trackGA(String screenName) {
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected void trackGA(@StringRes int screenName) {
        // Resolves the id through LangUtils, whereas BaseActivity's int overload uses the
        // framework getString.
        trackGA(mLangUtils.getString(screenName));
    }

    /**
     * Same contract as BaseActivity: true means the update alert was shown, and false leaves error
     * handling to the caller.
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

    public void showSnackBar(String text) {
        // Only a MainActivity host gets this snackbar form; under any other activity the message
        // is dropped.
        if (getActivity() instanceof MainActivity) {
            getMainActivity().showSnackBar(text);
        }
    }

    public void showSnackBar(@StringRes int text) {
        if (getActivity() instanceof MainActivity) {
            getMainActivity().showSnackBar(text);
        }
    }

    public void showSnackBar(CoordinatorLayout coordinatorLayout, String text) {
        // Forwards to BaseActivity's helper with the caller's CoordinatorLayout; any other host
        // shows nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showSnackBar(coordinatorLayout, text);
        }
    }

    public void showSnackBar(CoordinatorLayout coordinatorLayout, @StringRes int text) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showSnackBar(coordinatorLayout, text);
        }
    }

    public void setMainActivityTitle(String title) {
        // With no activity nothing happens. The cast lets any overload declared for MainActivity
        // take the String, while other activities get the framework setTitle.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setTitle(title);
            } else {
                getActivity().setTitle(title);
            }
        }
    }

    public MainActivity getMainActivity() {
        // Returns null when the fragment is detached or hosted by another activity, since
        // instanceof is false for null.
        return !(getActivity() instanceof MainActivity) ? null : ((MainActivity) getActivity());
    }

    public void showProgressDialog() {
        // Does nothing while detached, because there is no context to build the dialog on.
        if (getContext() != null) {
            hideProgressDialog();
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setTitle(mLangUtils.getString(R.string.general_progress_dialog_title));
            mProgressDialog.setMessage(mLangUtils.getString(R.string.general_progress_dialog_message));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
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
        // The early return covers a detached fragment; the later check adds the guard for a
        // finishing activity.
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(mLangUtils.getString(title))
                .setMessage(message)
                .setPositiveButton(mLangUtils.getString(positiveButton), positiveListener);

        if (getContext() != null && !getActivity().isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Two-button form with the same guards for a detached fragment and a finishing activity.
     */
    public void showAlertDialog(@StringRes int title, String message, @StringRes int positiveButton, DialogInterface.OnClickListener positiveListener, @StringRes int negativeButton, DialogInterface.OnClickListener negativeListener) {
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(mLangUtils.getString(title))
                .setMessage(message)
                .setPositiveButton(mLangUtils.getString(positiveButton), positiveListener)
                .setNegativeButton(mLangUtils.getString(negativeButton), negativeListener);

        if (getContext() != null && !getActivity().isFinishing()) {
            builder.create().show();
        }
    }

}
