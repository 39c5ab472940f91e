/*
 * Shows a heading for one evaluation category: its description and a header text that depends on
 * which user software is active. The constructors inflate the layout and bind both views, and bind
 * then fills them from an EvaluationWrapper.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.EvaluationWrapper;
import com.ixlavio.scolarit.coba.utils.Utils;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WTextView;

public class EvaluationCategoryWidget extends GenericWidgetView<EvaluationWrapper> {

    @Bind(R.id.description_text)
    TextView mDescriptionText;

    @Bind(R.id.work_percent_text)
    WTextView mPercentText;

    public EvaluationCategoryWidget(Context context) {
        super(context);
        init();
    }

    public EvaluationCategoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EvaluationCategoryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_evaluation_category, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final EvaluationWrapper category) {
        mDescriptionText.setText(category.getCategory().getDescription());
        // Utils.getUserSoftware is read on every bind, so the header follows the current value
        // rather than one fixed when the widget was built.
        boolean isColSoft = Utils.getUserSoftware() == Utils.USER_SOFTWARE.COL ? true : false;
        // COL selects the note_finale string resource and every other value selects the note_100
        // one; the text is passed as a resource id to setTranslateText.
        mPercentText.setTranslateText(isColSoft ? R.string.evaluation_widget_category_header_note_finale : R.string.evaluation_widget_category_header_note_100);
    }
}
