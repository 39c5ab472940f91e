/*
 * Lets the user choose whose data to view from a list of stored students and one entry for the
 * account itself. Each student row is kept only if NavigationManager enables the current feature
 * for that student, and the account entry appears only when the feature is enabled. Tapping a row
 * records its key through UserHelper.setSelectedUser, which posts SelectedUserChanged, and then
 * closes the dialog. setFeature must be called before the dialog is first shown, because onCreate
 * builds the list from mFeature.
 */
package com.ixlavio.scolarit.coba.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.InfoStudent;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WTextView;
import com.ixlavio.scolarit.coba.widget.UserSelectionWidget;

import java.util.List;

public class UserSelectionDialog extends Dialog {

    private static final String TAG = UserSelectionDialog.class.getName();

    public Activity activity;

    private RecyclerView mRecycler;
    private GenericRecyclerAdapter<InfoStudent> mAdapter;

    private Constants.FEATURE mFeature;

    public UserSelectionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_selection);

        final WTextView titleText = (WTextView) findViewById(R.id.title_text);
        mRecycler = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter must exist before loadData fills it, so these two calls can't swap places.
        initRecyclerView();

        loadData();

        titleText.setTranslateText(R.string.dialog_user_selection_title);
    }

    private void loadData() {
        final List<InfoStudent> studentList = DatabaseManager.getInstance().getInfoStudents();

        // Builds an entry for the account itself with the key from PREF_USER_ID, a translated "me"
        // label as first name, an empty last name and the stored picture URL.
        InfoStudent me = new InfoStudent();
        me.setKey(Prefs.getString("PREF_USER_ID", ""));
        me.setFirstname(LangUtils.getInstance().getString(R.string.home_fragment_me));
        me.setName("");
        me.setPhoto(Prefs.getString("PREF_USER_PICTURE_URL", ""));

        // Starts from an empty adapter so the list holds only the entries added below.
        mAdapter.clear();

        for (InfoStudent student : studentList) {
            if (NavigationManager.enabledForUser(mFeature, student.getKey())) {
                mAdapter.add(student);
            }
        }

        // The account entry is added after all students, so whenever it is shown it is the last
        // row.
        if (NavigationManager.enabled(mFeature)) {
            mAdapter.add(me);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));

        mAdapter = new GenericRecyclerAdapter<InfoStudent>(activity) {

            @Override
            public GenericWidgetView<InfoStudent> getItemView(ViewGroup parent, int viewType) {
                return new UserSelectionWidget(activity);
            }

            @Override
            public void manageClickListeners(final InfoStudent data, View v, int position) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // set selected user
                        UserHelper.setSelectedUser(data.getKey());

                        // Closes the dialog only after the key has been stored and the change
                        // event posted.
                        dismiss();
                    }
                });
            }
        };

        mRecycler.setAdapter(mAdapter);
    }

    public Constants.FEATURE getFeature() {
        return mFeature;
    }

    public void setFeature(Constants.FEATURE feature) {
        mFeature = feature;
    }
}
