/*
 * Shows an action menu for one search result: a title with the student's name and up to six icons,
 * each hidden unless NavigationManager enables that feature for the student. Three icons fetch
 * student information over the network through loadStudentInformation and open the returned
 * content in WebViewActivity. The other three start AgendaActivity, SessionActivity or
 * FollowUpActivity directly with the student's key. setData must run before the dialog is first
 * shown, because onCreate and every click handler read the stored NetworkSearch.
 */
package com.ixlavio.scolarit.coba.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.activity.AgendaActivity;
import com.ixlavio.scolarit.coba.activity.FollowUpActivity;
import com.ixlavio.scolarit.coba.activity.SessionActivity;
import com.ixlavio.scolarit.coba.activity.WebViewActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkSearch;
import com.ixlavio.scolarit.coba.model.network.NetworkStudentInfos;
import com.ixlavio.scolarit.coba.network.NetworkManager;

public class SearchSelectionDialog extends Dialog {

    private static final String TAG = SearchSelectionDialog.class.getName();

    /**
     * Host activity used to start every target screen, while the dialog's own context only builds
     * the intents.
     */
    public Activity activity;

    /**
     * Search result supplied through setData and read for the name, key and school; it stays null
     * until setData is called.
     */
    private NetworkSearch mNetworkSearch;
    private Constants.FEATURE mFeature;

    public SearchSelectionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this before setContentView, because a window feature can't be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search_selection);

        final LangUtils langUtils = LangUtils.getInstance();

        final TextView titleText = (TextView) findViewById(R.id.title_text);
        final ImageView infosImage = (ImageView) findViewById(R.id.infos_image);
        final ImageView parentImage = (ImageView) findViewById(R.id.parent_image);
        final ImageView medicalImage = (ImageView) findViewById(R.id.medical_image);
        final ImageView agendaImage = (ImageView) findViewById(R.id.agenda_image);
        final ImageView sessionImage = (ImageView) findViewById(R.id.session_image);
        final ImageView followUpImage = (ImageView) findViewById(R.id.follow_image);

        // title with the searched student's name
        titleText.setText(langUtils.getString(R.string.student_list_name_formatter, mNetworkSearch.getName(), mNetworkSearch.getFirstname()));

        // init items
        infosImage.setVisibility(NavigationManager.enabledForStudent(Constants.FEATURE.INFO_INFO) ? View.VISIBLE : View.GONE);
        parentImage.setVisibility(NavigationManager.enabledForStudent(Constants.FEATURE.INFO_REPONDANT) ? View.VISIBLE : View.GONE);
        medicalImage.setVisibility(NavigationManager.enabledForStudent(Constants.FEATURE.INFO_MEDICAL) ? View.VISIBLE : View.GONE);
        // Hidden icons use GONE rather than INVISIBLE, so the remaining icons close up with no
        // empty gaps.
        agendaImage.setVisibility(NavigationManager.enabledForStudent(Constants.FEATURE.AGENDA) ? View.VISIBLE : View.GONE);
        sessionImage.setVisibility(NavigationManager.enabledForStudent(Constants.FEATURE.SESSION) ? View.VISIBLE : View.GONE);
        followUpImage.setVisibility(NavigationManager.enabledForStudent(Constants.FEATURE.SUIVI) ? View.VISIBLE : View.GONE);

        // The three information icons differ only in the type number sent to the server and the
        // title shown on the resulting page; each number is passed through unchanged.
        infosImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStudentInformation(3, langUtils.getString(R.string.search_dialog_infos));
            }
        });

        parentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStudentInformation(1, langUtils.getString(R.string.search_dialog_parent));
            }
        });

        medicalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStudentInformation(2, langUtils.getString(R.string.search_dialog_medical));
            }
        });

        agendaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), AgendaActivity.class);
                // Agenda and session screens receive only the student key, while the follow-up
                // screen below also receives the school.
                intent.putExtra("EXTRA_STUDENT_KEY", mNetworkSearch.getKey());
                activity.startActivity(intent);
            }
        });

        sessionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), SessionActivity.class);
                intent.putExtra("EXTRA_STUDENT_KEY", mNetworkSearch.getKey());
                activity.startActivity(intent);
            }
        });

        followUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), FollowUpActivity.class);
                intent.putExtra("EXTRA_STUDENT_KEY", mNetworkSearch.getKey());
                intent.putExtra("EXTRA_STUDENT_SCHOOL_KEY", mNetworkSearch.getSchool());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Shows a blocking progress dialog and requests information of the given type for the stored
     * student's key. On success it opens WebViewActivity with the title and the returned
     * informations text. On error it only dismisses the progress dialog, so this menu stays open
     * and nothing else is shown.
     */
    private void loadStudentInformation(int type, final String title) {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(LangUtils.getInstance().getString(R.string.general_progress_dialog_title));
        progressDialog.setMessage(LangUtils.getInstance().getString(R.string.general_progress_dialog_message));
        // Because the dialog is not cancelable, the user can't close the spinner, and it goes away
        // only in one of the two callbacks below.
        progressDialog.setCancelable(false);
        progressDialog.show();

        NetworkManager.getInstance().getStudentInformation(mNetworkSearch.getKey(), type, new GenericNetworkCallback<NetworkStudentInfos>() {
            @Override
            public void onNetworkResult(NetworkStudentInfos data) {
                progressDialog.dismiss();

                final Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("EXTRA_TITLE", title);
                // The page body is the informations string from the response, and the title labels
                // which of the three categories was requested.
                intent.putExtra("EXTRA_DATA", data.getInformations());
                activity.startActivity(intent);
            }

            @Override
            public void onNetworkError(NetworkError error) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Click handlers read this field at tap time, but the title is set only once in onCreate, so a
     * later call changes which key is used without changing the name already shown.
     */
    public void setData(NetworkSearch networkSearch) {
        mNetworkSearch = networkSearch;
    }

    public Constants.FEATURE getFeature() {
        return mFeature;
    }

    public void setFeature(Constants.FEATURE feature) {
        mFeature = feature;
    }
}
