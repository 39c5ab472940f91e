/*
 * Shows the category title for a list of evaluations; the constructor inflates the layout and
 * binds mTitleText, then bind sets the title.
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
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;

import java.util.List;

public class CategoryChartWidget extends GenericWidgetView<List<EvaluationWrapper>> {

    @Bind(R.id.title_text)
    TextView mTitleText;

    public CategoryChartWidget(Context context) {
        super(context);
        init();
    }

    public CategoryChartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryChartWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls init, so the title view is bound before bind can be called.
     */
    private void init() {
        inflate(getContext(), R.layout.widget_category_chart, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(List<EvaluationWrapper> evaluationWrappers) {
        // Only the first element's category is read. An empty list leaves the title as it was, so
        // any title shown before stays in place.
        if (!evaluationWrappers.isEmpty())
            mTitleText.setText(evaluationWrappers.get(0).getCategory().getDescription());
    }
}
