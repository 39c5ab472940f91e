package com.ixlavio.scolarit.coba.callbacks;

import com.ixlavio.scolarit.coba.model.EvaluationWork;

/**
 * Callback for chart widget click item
 *
 */
public interface ChartWidgetListener {

    /**
     * One chart element clicked
     *
     * @param request the evaluation work clicked
     */
    void onChartItemClick(EvaluationWork request);

    /**
     * Nothing value is clicked
     */
    void onChartNothingClick();
}
