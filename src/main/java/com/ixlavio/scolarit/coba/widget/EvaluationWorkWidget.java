/*
 * Shows one evaluation work as a list row. The constructors inflate the layout and bind the
 * fields; bind then reads the work from the wrapper and fills the description, points, percentage
 * and final-note texts. The points text comes from getNote and the percentage from getNote100.
 * Colours follow the work's state string and its seen flag. Whether the percentage or the
 * final-note view is shown depends on whether the user software is COL.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.EvaluationWork;
import com.ixlavio.scolarit.coba.model.EvaluationWrapper;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.NumberUtils;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

public class EvaluationWorkWidget extends GenericWidgetView<EvaluationWrapper> {

    private static final String TAG = EvaluationWorkWidget.class.getName();

    @Bind(R.id.work_description_text) TextView mDescriptionText;
    @Bind(R.id.work_points_text) TextView mPointsText;
    @Bind(R.id.work_final_note_text) TextView mPointsOfFinalText;
    @Bind(R.id.work_note_100_text) TextView mNote100Text;
    @Bind(R.id.parent) ViewGroup mParent;

    public EvaluationWorkWidget(Context context) {
        super(context);
        init();
    }

    public EvaluationWorkWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EvaluationWorkWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation has to come before ButterKnife.bind, because binding looks up the ids among
        // the inflated children and would fail on an empty view.
        inflate(getContext(), R.layout.widget_evaluation_category_work, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);
    }

    @Override
    public void bind(EvaluationWrapper object) {
        EvaluationWork work = object.getWork();

        mDescriptionText.setText(work.getDescription());
        mPointsText.setText(getNote(work));
        mNote100Text.setText(getNote100(work));
        // The final-note text stays blank while the state is empty, so a work without a state
        // shows nothing in that column.
        mPointsOfFinalText.setText(work.getState().isEmpty() ? "" : String.valueOf(work.getPointOnFinalNote()));

        // COL software shows the final-note column and hides the percentage, and any other
        // software does the reverse, so exactly one of the two is visible.
        boolean isColSoft = Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL;
        mNote100Text.setVisibility(isColSoft ? View.GONE : View.VISIBLE);
        mPointsOfFinalText.setVisibility(isColSoft ? View.VISIBLE : View.GONE);

        mPointsText.setTextColor(getColorFromState(work));

        // Description and final-note text are black only for a work that is not yet seen and has a
        // non-empty state; every other case uses light grey.
        int textColor = getResources().getColor(!work.isSee() && !work.getState().isEmpty() ? android.R.color.black : R.color.light_grey);
        mDescriptionText.setTextColor(textColor);
        mPointsOfFinalText.setTextColor(textColor);
    }

    /**
     * Maps the state to the points colour: "E" gives red, "R" gives green, and any other state,
     * including an empty one, stays grey.
     */
    private int getColorFromState(EvaluationWork work) {
        int colorId = R.color.chart_gray;

        if(work.getState().equals("E"))
            colorId = R.color.chart_red;
        else if(work.getState().equals("R"))
            colorId = R.color.chart_green;

        return getContext().getResources().getColor(colorId);
    }

    /**
     * Picks the points text by checking cases in order: no grade yet, then a comment standing in
     * for a zero score, then a two-character comment for state "R", and otherwise a formatted
     * score.
     */
    private String getNote(EvaluationWork work) {
        Logg.e(TAG, "work=" + work);
        String text;
        // A zero note with an empty state is treated as not graded yet, so only the maximum points
        // are formatted into the string.
        if(work.getNote() == 0 && work.getState().isEmpty()) {
            text = mLangUtils.getString(R.string.evaluation_max_points_format, NumberUtils.formatDouble(work.getNoteMax()));
        } else if(work.getNote() == 0 && !work.getComment().isEmpty() && (work.getState().equals("A") || work.getState().equals("E"))) {
            text = work.getComment();
        } else {
            Logg.i(TAG, "work.getState()=" + work.getState() + " work.getDescription().length()=" + work.getComment().length());
            // For state "R", a comment of exactly two characters is shown as is instead of the
            // score.
            if (work.getState().equals("R") && work.getComment().length() == 2)
                text = work.getComment();
            else {
                if(Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL) {
                    // Rounds note*100/max to a whole percent; for example, note 13 of max 20 gives
                    // 1300/20 = 65.
                    int percent = (int) Math.round(work.getNote() * 100 / work.getNoteMax());
                    text = mLangUtils.getString(R.string.evaluation_points_format, NumberUtils.formatDouble(work.getNote()), NumberUtils.formatDouble(work.getNoteMax()), percent);
                }
                else
                    text = mLangUtils.getString(R.string.evaluation_points_format_without_percent, NumberUtils.formatDouble(work.getNote()), NumberUtils.formatDouble(work.getNoteMax()));
            }
        }
        return text;
    }

    private String getNote100(EvaluationWork work) {
        String text = "";
        if(work.getNote() != 0 || !work.getState().isEmpty()) {
            // Computes 100/max first and then multiplies by the note; for example, max 20 gives
            // 5.0, times 13 is 65, which shows as "65%". A zero note with an empty state leaves
            // the text empty.
            long percent = Math.round(100.0 / work.getNoteMax() * work.getNote());
            text = percent + "%";
        }
        return text;
    }

    public void setDarkBackground(boolean status) {
        // Switches the root between the dark and light message background colours.
        mParent.setBackgroundColor(getContext().getResources().getColor(status ? R.color.message_dark_background : R.color.message_light_background));
    }
}
