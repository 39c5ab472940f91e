/*
 * Lets the user pick a category, write a message and send it as a suggestion through the network
 * manager. The send menu item calls sendSuggestion, which rejects an empty message with an alert.
 * Otherwise it builds one text block from the chosen category, the message, the user details
 * stored in preferences, the app version and the device type, and posts it while a progress dialog
 * shows. A response status of 0 closes the screen; any other status, or a network error, shows an
 * error alert and leaves the message in place for another try.
 */
package com.ixlavio.scolarit.coba.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.views.WEditText;

import java.util.ArrayList;
import java.util.List;

public class SuggestionActivity extends BaseActivity {

    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.message)
    WEditText mMessageEditText;

    @Bind(R.id.category_spinner)
    Spinner mCategorySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate runs, so the views already exist
        // during the base class setup.
        setContentView(R.layout.activity_suggestion);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        setTitle(R.string.sidebar_suggestion);

        trackGA(R.string.ga_screen_activity_suggestion);

        initSpinner();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Only the send item is handled here; every other item, such as the home-up arrow, goes to
        // the base class.
        switch (item.getItemId()) {
            case R.id.send:
                sendSuggestion();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    // region ====================== UI ======================
    private void initSpinner() {
        // Two fixed categories in this order; the selected item's text, not its index, goes into
        // the suggestion.
        List<String> list = new ArrayList<String>();
        list.add(mLangUtils.getString(R.string.suggestion_category_0));
        list.add(mLangUtils.getString(R.string.suggestion_category_1));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCategorySpinner.setAdapter(dataAdapter);
    }
    // endregion

    // region ====================== Actions ======================
    private void sendSuggestion() {
        String message = mMessageEditText.getText().toString();

        // Only an exactly empty string is refused; text made only of whitespace is sent.
        if (message.isEmpty()) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.suggestion_message_empty), R.string.general_ok, null);
        } else {
            showProgressDialog();

            // A missing preference yields an empty string, so the report still builds, with that
            // field blank.
            String idUser = Prefs.getString("PREF_USER_ID", "");
            String lastnameUser = Prefs.getString("PREF_USER_LASTNAME", "");
            String firstnameUser = Prefs.getString("PREF_USER_FIRSTNAME", "");
            String typeUser = Prefs.getString("PREF_USER_TYPE", "");
            String softwareName = Prefs.getString("PREF_USER_SOFTWARE", "");
            // device
            boolean isTablette = getResources().getBoolean(R.bool.isTablet);
            int versionAndroid = Build.VERSION.SDK_INT;
            // A tablet gives "tablette Android" alone; a phone gives "smartphone Android" followed
            // by a line with the SDK level, for example "Version Android: 23".
            String device = isTablette ? "tablette Android" : "smartphone Android\nVersion Android: " + versionAndroid;
            // get version
            PackageInfo pInfo = null;
            String version = "";
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // For versionName "2.1" and versionCode 30 this yields "2.1(b30)"; if the lookup
                // throws, version stays empty.
                version = pInfo.versionName + "(b" + pInfo.versionCode + ")";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // One "label: value" line per field, starting with the category and ending with the
            // device type.
            String comment = "Catégorie: " + mCategorySpinner.getSelectedItem().toString() + "\nMessage: " + message + "\nId: " + idUser
                    + "\nPrénom: " + firstnameUser + "\nNom: " + lastnameUser + "\nType individu: " + typeUser + "\nLogiciel: " + softwareName
                    + "\nVersion: " + version + "\nType appareil: " + device;
            mNetworkManager.sendSuggestion(comment, new GenericNetworkCallback<NetworkGenericResponse>() {
                @Override
                public void onNetworkResult(NetworkGenericResponse data) {
                    hideProgressDialog();
                    // A status of 0 counts as success and closes the screen; any other value keeps
                    // the screen open with an alert.
                    if (data.getStatut() == 0) {
                        finish();
                    } else {
                        showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_error_occurred), R.string.general_cancel, null);
                    }
                }

                @Override
                public void onNetworkError(NetworkError error) {
                    hideProgressDialog();
                    // handleServiceNotAvailable returns true when it has already reported the
                    // error; only otherwise is the generic alert shown.
                    if (!handleServiceNotAvailable(error)) {
                        showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_error_occurred), R.string.general_cancel, null);
                    }
                }
            });
        }
    }
    // endregion
}
