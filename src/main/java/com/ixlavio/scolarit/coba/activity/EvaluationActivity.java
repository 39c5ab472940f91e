/*
 * Shows one evaluation for a student and session as category headers, each followed by its works,
 * plus total and maximum points, the session title and colour, and step and skill pickers. The
 * pickers choose which slice of the evaluation is read. initData always reads from the local
 * database; startUpdate may start a network fetch whose success callback calls initData again. The
 * spinner selections feed getStep and getSkillKey, which every query and fetch uses, so any
 * selection change re-runs initData. mSession is shared by these methods and is re-read whenever
 * it is no longer valid.
 */
package com.ixlavio.scolarit.coba.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.model.Evaluation;
import com.ixlavio.scolarit.coba.model.EvaluationCategory;
import com.ixlavio.scolarit.coba.model.EvaluationWork;
import com.ixlavio.scolarit.coba.model.EvaluationWrapper;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.SessionSkill;
import com.ixlavio.scolarit.coba.model.Step;
import com.ixlavio.scolarit.coba.model.Student;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkEvaluation;
import com.ixlavio.scolarit.coba.model.network.NetworkEvaluationSee;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.ImageUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NumberUtils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericRecyclerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.widget.EvaluationCategoryWidget;
import com.ixlavio.scolarit.coba.widget.EvaluationWorkWidget;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, GenericNetworkCallback<NetworkEvaluation> {

    private static final String TAG = EvaluationActivity.class.getName();
    @Bind(R.id.recycler_view)
    RecyclerView mRecycler;
    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.empty_list)
    TextView mEmptyListText;
    @Bind(R.id.points_text)
    TextView mPointsText;
    @Bind(R.id.points_max_text)
    TextView mPointsMaxText;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.session_title_text)
    TextView mSessionTitleText;
    @Bind(R.id.student_name_text)
    TextView mStudentNameText;
    @Bind(R.id.circle_color)
    View mCircleColor;
    @Bind(R.id.step_spinner)
    AppCompatSpinner mStepSpinner;
    @Bind(R.id.skill_spinner)
    AppCompatSpinner mSkillSpinner;

    /**
     * Not bound like the other views; findViewById returns null when the layout has no
     * pie_chart_image, and every use checks for null.
     */
    ImageView mPieChartImage;

    private GenericRecyclerAdapter<EvaluationWrapper> mAdapter;

    private String mSessionKey;
    private String mStudentKey;
    private String mEvaluationKey;
    /**
     * Read from the database by mSessionKey; every use checks it for null.
     */
    private Session mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        trackGA(R.string.ga_screen_activity_evaluation);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mPieChartImage = (ImageView) findViewById(R.id.pie_chart_image);
        if (mPieChartImage != null) {
            mPieChartImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EvaluationActivity.this, EvaluationChartActivity.class);
                    intent.putExtra("EXTRA_EVALUATION_KEY", mEvaluationKey);
                    // Passes the selected step and skill so the chart opens on the same slice this
                    // list shows.
                    intent.putExtra("EXTRA_EVALUATION_STEP", getStep());
                    intent.putExtra("EXTRA_EVALUATION_SKILL", getSkillKey());
                    intent.putExtra("EXTRA_STUDENT_KEY", mStudentKey);
                    startActivity(intent);
                }
            });
        }

        mSessionKey = getIntent().getStringExtra("EXTRA_SESSION_KEY");
        mStudentKey = getIntent().getStringExtra("EXTRA_STUDENT_KEY");
        mEvaluationKey = getIntent().getStringExtra("EXTRA_EVALUATION_KEY");
        setTitle(ScolarITFactory.getSessionButtonString(mStudentKey));

        Logg.e(TAG, "open evaluation activity with mSessionKey=" + mSessionKey + " mStudentKey=" + mStudentKey + " mEvaluationKey=" + mEvaluationKey);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Order matters: loadSession fills mSession, which initSpinners reads, and
        // initRecyclerView creates mAdapter before any initData call, including one triggered by a
        // spinner selection.
        setVisibilities();
        loadSession();
        initRecyclerView();
        initSpinners();
        initData();
    }

    private void setVisibilities() {
        // Hidden spinners still keep a selection and still drive getStep and getSkillKey; only
        // their display goes away.
        if (!ScolarITFactory.isEvaluationStepVisible()) {
            mStepSpinner.setVisibility(View.GONE);
            mSkillSpinner.setVisibility(View.GONE);
        }
        if (!ScolarITFactory.isEvaluationTotalNoteVisible()) {
            mPointsText.setVisibility(View.GONE);
            mPointsMaxText.setVisibility(View.GONE);
        }
    }

    private void loadSession() {
        mSession = mDatabaseManager.getSession(mSessionKey);
    }

    private void initSpinners() {
        if (mSession == null) {
            Logg.e(TAG, "session is null");
        } else {
            if (!mSession.isValid()) loadSession();

            List<String> stepList = new ArrayList<>();
            List<String> skillList = new ArrayList<>();

            // getCurrentStep is 1-based and spinner positions are 0-based: a current step of 3
            // selects position 2, which getStep turns back into "3".
            int stepSelection = mSession.getCurrentStep() - 1;
            for (Step step : mSession.getStepList()) {
                // Labels come from the step ids, but getStep derives the step from the spinner
                // position, not from these ids.
                stepList.add(getString(R.string.session_step, step.getId()));
            }

            Logg.d(TAG, "evaluation stepSelection : " + stepSelection);

            Logg.w(TAG, "mSession.getSkillList()=" + mSession.getSkillList());
            if (mSession != null && mSession.getSkillList() != null) {
                for (SessionSkill sessionSkill : mSession.getSkillList()) {
                    Logg.w(TAG, "sessionSkill=" + sessionSkill);
                    skillList.add(sessionSkill.getTitle());
                }
            }

            ArrayAdapter<String> mStepDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stepList);
            mStepDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mStepSpinner.setAdapter(mStepDataAdapter);
            mStepSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any new selection re-reads the database for the chosen step and skill and
                    // may start a network update.
                    initData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter<String> mSkillDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, skillList);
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

            // The selection is set after both listeners are attached, so the resulting selection
            // event goes through initData.
            mStepSpinner.setSelection(stepSelection);
        }
    }

    private void initCharts() {
    }

    private void initRecyclerView() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GenericRecyclerAdapter<EvaluationWrapper>(EvaluationActivity.this) {
            @Override
            public GenericWidgetView<EvaluationWrapper> getItemView(ViewGroup parent, int viewType) {
                // View type 0 gets a category header widget; any other type gets a work row.
                // getItemViewType takes the type from the wrapper's TYPE.
                if (viewType == 0) {
                    return new EvaluationCategoryWidget(EvaluationActivity.this);
                } else {
                    return new EvaluationWorkWidget(EvaluationActivity.this);
                }
            }

            @Override
            public int getItemViewType(int position) {
                return get(position).getType().getAsInteger();
            }

            @Override
            public void manageView(EvaluationWrapper data, ViewHolder holder, int position) {
                // Work rows at even adapter positions get the dark background. Positions count
                // category rows too, so with a category at 0 and works at 1, 2 and 3, only the
                // work at 2 is dark.
                if (getItemViewType(position) == EvaluationWrapper.TYPE.WORK.getAsInteger()) {
                    ((EvaluationWorkWidget) holder.widgetView).setDarkBackground(position % 2 == 0);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    private void initData() {
        Logg.d(TAG, "initData for mSessionKey=" + mSessionKey + " getStepList()=" + getStep() + " getSkillKey()=" + getSkillKey());
        // The lookup is keyed by evaluation, step, skill and student, so each spinner change can
        // yield a different record or null.
        Evaluation evaluation = mDatabaseManager.getEvaluation(mEvaluationKey, getStep(), getSkillKey(), mStudentKey);
        Logg.d(TAG, "data for evaluationKey=" + mEvaluationKey + " data=" + evaluation);

        // Update evaluation status
        if (evaluation != null) {
            showEmptyText(false);

            // Runs on every initData pass that finds data, including spinner changes and network
            // results, so the server is told the evaluation was seen each time.
            setEvaluationSee();
        }

        List<EvaluationWrapper> wrappedData = new ArrayList<>();
        if (evaluation != null) {
            // Flattens the data in display order: a category row, then its works, then the next
            // category.
            for (EvaluationCategory category : evaluation.getCategoryList()) {
                wrappedData.add(new EvaluationWrapper(EvaluationWrapper.TYPE.CATEGORY, category, null));
                for (EvaluationWork work : category.getEvaluationWorkList()) {
                    wrappedData.add(new EvaluationWrapper(EvaluationWrapper.TYPE.WORK, null, work));
                }
            }
            mPointsText.setText(NumberUtils.formatDouble(evaluation.getPoints()));
            mPointsMaxText.setText(mLangUtils.getString(R.string.evaluation_max_points_format, NumberUtils.formatDouble(evaluation.getMaxPoints())));
        }

        if (mSession != null) {
            mSessionTitleText.setText(mSession.getTitle());
            int darkColor = mSession.getColor();
            mSessionTitleText.setTextColor(darkColor);

            Drawable coloredDrawable = ImageUtils.changeDrawableColor(this, R.drawable.circle_white, darkColor);

            // View.setBackground exists only from API 16; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mCircleColor.setBackground(coloredDrawable);
            } else {
                mCircleColor.setBackgroundDrawable(coloredDrawable);
            }

            if (mPieChartImage != null) {
                mPieChartImage.setImageDrawable(ImageUtils.changeDrawableColor(this, R.drawable.ic_pie_chart, darkColor));
            }
            // The name stays hidden unless a student key is given and that student is found.
            mStudentNameText.setVisibility(View.GONE);
            if (mStudentKey != null) {
                Student student = mDatabaseManager.getStudent(mStudentKey);
                if (student != null) {
                    mStudentNameText.setText(getString(R.string.student_list_name_formatter, student.getLastname(), student.getFirstname()));
                    mStudentNameText.setVisibility(View.VISIBLE);
                }
            }
        }

        mAdapter.clear();
        mAdapter.addAll(wrappedData);
        mAdapter.notifyDataSetChanged();

        if (mPieChartImage == null) {
            if (!wrappedData.isEmpty()) {
                initCharts();
            }
        }


        // startUpdate(false) leaves the decision to UpdateManager. When a fetch starts and nothing
        // is cached, the empty text reads "updating" rather than "empty list".
        if (startUpdate(false)) {
            showProgressBar(true);
            if (wrappedData.isEmpty()) {
                showEmptyText(true);
                mEmptyListText.setText(mLangUtils.getString(R.string.general_updating));
            }
        } else {
            if (wrappedData.isEmpty()) {
                showEmptyText(true);
                mEmptyListText.setText(mLangUtils.getString(R.string.general_empty_list));
            }
        }
    }

    private void setEvaluationSee() {
        // Step and skill are captured now, so the seen flag is stored for the slice shown when the
        // call was made, even if the spinners change before the reply.
        final String step = getStep();
        final String skillKey = getSkillKey();
        mNetworkManager.evaluationsSee(mEvaluationKey, new GenericNetworkCallback<NetworkEvaluationSee>() {
            @Override
            public void onNetworkResult(NetworkEvaluationSee data) {
                // The local seen flag is set only after the server call succeeds; on error nothing
                // is stored and the error is just logged.
                mDatabaseManager.setEvaluationSeen(mEvaluationKey, step, skillKey, mStudentKey);
            }

            @Override
            public void onNetworkError(NetworkError error) {
                Logg.e(TAG, "silent error for evaluation see");
            }
        });
    }

    private void showEmptyText(boolean show) {
        mEmptyListText.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(!show ? View.VISIBLE : View.GONE);
        if (mPieChartImage != null) {
            mPieChartImage.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    private void showProgressBar(boolean show) {
        mSwipeRefreshLayout.setRefreshing(show);
    }

    /**
     * Returns true only when a network fetch was actually started. force is true only when called
     * from onRefresh.
     */
    private boolean startUpdate(boolean force) {
        boolean started = false;
        String step = getStep();
        String skillKey = getSkillKey();

        if (mSession != null && !mSession.isValid()) loadSession();

        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.EVALUATION, force, mEvaluationKey, mStudentKey, step, skillKey)) {
            mNetworkManager.getEvaluation(mEvaluationKey, mStudentKey, step, skillKey, this);
            showProgressBar(true);
            started = true;
        }

        return started;
    }

    private String getStep() {
        // Steps are 1-based, so position 0 gives "1". With no selection the position is -1 and the
        // result is "0".
        return String.valueOf(mStepSpinner.getSelectedItemPosition() + 1);
    }

    private String getSkillKey() {
        if (mSession != null && !mSession.isValid()) loadSession();

        // Returns an empty string when there is no session, no skill list, an empty list or no
        // selected skill. Otherwise it returns the key of the skill at the selected position,
        // which lines up because the skill spinner was filled from this same list in order.
        return mSession == null || mSession.getSkillList() == null || mSession.getSkillList().size() <= 0 || mSkillSpinner.getSelectedItemPosition() < 0 ? "" :
                mSession.getSkillList().get(mSkillSpinner.getSelectedItemPosition()).getKey();
    }

    @Override
    public void onRefresh() {
        // The return value is ignored; the network callbacks clear the refresh indicator.
        startUpdate(true);
    }

    @Override
    public void onNetworkResult(NetworkEvaluation data) {
        showProgressBar(false);
        // Re-reads the database and rebuilds the list; that pass calls startUpdate(false) again,
        // and UpdateManager decides whether another fetch runs.
        initData();
    }

    @Override
    public void onNetworkError(NetworkError error) {
        showProgressBar(false);
        // The list stays shown with whatever it held. The generic snackbar appears only when
        // handleServiceNotAvailable returns false.
        showEmptyText(false);
        if (!handleServiceNotAvailable(error)) {
            showSnackBar(mCoordinatorLayout, mLangUtils.getString(R.string.general_update_error));
        }
    }
}
