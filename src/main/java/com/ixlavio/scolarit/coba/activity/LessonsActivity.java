/*
 * Shows the lessons of one session, filtered by the step and skill chosen in two spinners.
 * onCreate reads the session and student keys from the intent, loads the session through
 * mDatabaseManager, then sets up the list, then the spinners, then calls initData. That order
 * matters: initData fills mAdapter and reads both spinner positions, so the adapter and the
 * spinners must exist first. Both spinner listeners call initData, so each new selection rebuilds
 * the filtered list, the header texts and the session colour.
 */
package com.ixlavio.scolarit.coba.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.SessionLesson;
import com.ixlavio.scolarit.coba.model.SessionSkill;
import com.ixlavio.scolarit.coba.model.Step;
import com.ixlavio.scolarit.coba.model.Student;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WTextView;
import com.ixlavio.scolarit.coba.widget.SessionLessonWidget;

import java.util.ArrayList;
import java.util.List;

public class LessonsActivity extends BaseActivity{

    private static final String TAG = LessonsActivity.class.getName();

    @Bind(R.id.recycler_view) RecyclerView mRecycler;
    @Bind(R.id.empty_list) WTextView mEmptyListText;

    @Bind(R.id.session_title_text) TextView mSessionTitleText;
    @Bind(R.id.student_name_text) TextView mStudentNameText;

    @Bind(R.id.coordinator_layout) CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.circle_color) View mCircleColor;

    @Bind(R.id.step_spinner) AppCompatSpinner mStepSpinner;
    @Bind(R.id.skill_spinner) AppCompatSpinner mSkillSpinner;

    /**
     * mSession is cached here but may be reloaded by initData whenever it is null or reports
     * itself invalid.
     */
    private GenericRecyclerAdapter<SessionLesson> mAdapter;
    private String mSessionKey;
    private String mStudentKey;
    private Session mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);
        ButterKnife.bind(this);

        setTitle(R.string.lessons_activity);

        // Analytics GA
        trackGA(R.string.ga_screen_activity_lessons);

        // Setting action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Either key may be absent from the intent and come back null; a null student key hides
        // the student name, and a null session should leave mSession null, which initData handles
        // by showing an error.
        mSessionKey = getIntent().getStringExtra("EXTRA_SESSION_KEY");
        mStudentKey = getIntent().getStringExtra("EXTRA_STUDENT_KEY");

        loadSession();

        // Init
        initRecyclerView();
        initSpinners();
        initData();
    }

    /**
     * The result may be null, so every reader of mSession checks it before use.
     */
    private void loadSession(){
        mSession = mDatabaseManager.getSessionByKey(mSessionKey);
    }

    private void initSpinners(){
        List<String> stepList = new ArrayList<>();
        List<String> skillList = new ArrayList<>();

        // Session steps are 1-based while spinner positions are 0-based, so a current step of 3
        // selects position 2; with no session the first item is chosen.
        int stepSelection = mSession != null ? mSession.getCurrentStep()-1 : 0;

        if(mSession != null) {
            for (Step step : mSession.getStepList()){
                stepList.add(getString(R.string.session_step, step.getId()));
            }
        }

        Logg.d(TAG, "lessons stepSelection : " + stepSelection);

        // Data skills
        if(mSession != null && mSession.getSkillList() != null) {
            // The skill titles are added in skill-list order, so spinner position i corresponds to
            // getSkillList().get(i), which initData relies on to look up the skill key.
            for (SessionSkill sessionSkill : mSession.getSkillList()) {
                skillList.add(sessionSkill.getTitle());
            }
        }

        // Step Init
        ArrayAdapter<String> mStepDataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, stepList);
        mStepDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mStepSpinner.setAdapter(mStepDataAdapter);
        mStepSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Skill Init
        ArrayAdapter<String> mSkillDataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, skillList);
        mSkillDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSkillSpinner.setAdapter(mSkillDataAdapter);
        mSkillSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Setting default step
        mStepSpinner.setSelection(stepSelection);
    }

    private void initRecyclerView(){
        // Init lessons recyclerview
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Init adapter
        mAdapter = new GenericRecyclerAdapter<SessionLesson>(this) {
            @Override
            public GenericWidgetView<SessionLesson> getItemView(ViewGroup parent, int viewType) {
                return new SessionLessonWidget(LessonsActivity.this);
            }

            @Override
            public void manageView(SessionLesson data, GenericRecyclerAdapter.ViewHolder holder, int position) {
                ((SessionLessonWidget)holder.widgetView).setDarkBackground(position%2 == 0);
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private void initData(){
        List<SessionLesson> data = new ArrayList<>();

        // Re-fetches the session from the database when the cached one is null or no longer valid,
        // before anything is read from it.
        if(mSession == null || ! mSession.isValid()){
            loadSession();
        }

        if(mSession != null && mSession.isValid()){

            // Reverses the mapping used in initSpinners: spinner position 2 means step 3.
            int currentStep = mStepSpinner.getSelectedItemPosition()+1;

            String currentSkillKey;
            // Takes the skill key by spinner position from the session's skill list; with no
            // skills or no selection (position below 0) the key falls back to an empty string, and
            // only lessons whose skill equals that empty value will match.
            if(mSession.getSkillList() != null && mSession.getSkillList().size() > 0
                    && mSkillSpinner.getSelectedItemPosition() >= 0)
                currentSkillKey = mSession.getSkillList().get(mSkillSpinner.getSelectedItemPosition()).getKey();
            else
                currentSkillKey = "";

            Logg.e(TAG, "currentStep=" + currentStep+" currentSkillKey="+currentSkillKey);

            for(SessionLesson lesson : mSession.getLessonList()){
                Logg.w(TAG, "lesson="+lesson);
                // A lesson is kept only when both its step number and its skill key match the
                // current choices.
                if(lesson.getStep() == currentStep && lesson.getSkill().equals(currentSkillKey))
                    data.add(lesson);
            }

            showEmptyText(data.isEmpty());

            // The student key may be null
            if(mStudentKey != null) {
                // If no student is found for the key, the name text is left as it was.
                Student student = mDatabaseManager.getStudent(mStudentKey);
                if (student != null)
                    mStudentNameText.setText(
                            getString(R.string.student_list_name_formatter,
                                    student.getLastname(),
                                    student.getFirstname()));
            } else {
                mStudentNameText.setVisibility(View.GONE);
            }

            // Session informations
            mSessionTitleText.setText(mSession.getTitle());
            int darkColor = mSession.getColor();

            mSessionTitleText.setTextColor(darkColor);
            Drawable coloredDrawable = ImageUtils.changeDrawableColor(this, R.drawable.circle_white, darkColor);
            // setBackground exists only from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                mCircleColor.setBackground(coloredDrawable);
            else
                mCircleColor.setBackgroundDrawable(coloredDrawable);

            // Set data to adapter
            mAdapter.clear();
            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();

        } else{
            // An invalid session hides the list and shows an error in the empty-list text.
            showEmptyText(true);
            // The error message is set on the same view that normally says the list is empty.
            mEmptyListText.setTranslateText(R.string.general_error_occurred);
        }
    }

    /**
     * Keeps exactly one of the two views visible: the empty-list text when show is true, the
     * lesson list otherwise.
     */
    private void showEmptyText(boolean show){
        mEmptyListText.setVisibility(show?View.VISIBLE:View.GONE);
        mRecycler.setVisibility(show?View.GONE:View.VISIBLE);
    }
}
