/*
 * Vertical layout that fills itself with placeholder rows. Each setRowCount call appends that many
 * full-width TextViews, 80 pixels high, labelled "test " plus their index, on a bright green
 * background.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavio.scolarit.coba.R;

public class AgendaViewBackground
        extends LinearLayout
{

    private int mRowCount;

    public AgendaViewBackground(Context context)
    {
        super(context);
        init();
    }

    public AgendaViewBackground(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AgendaViewBackground(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setOrientation(VERTICAL);
    }


    public void setRowCount(int rowCount)
    {
        // Existing children are not removed, so repeated calls add more rows; a count of zero or
        // less adds none.
        for (int i = 0; i < rowCount; i++)
        {
            TextView textView = new TextView(getContext());
            textView.setText("test " + i);

            // The height is a raw pixel value, so rows differ in physical size across screen
            // densities.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
            textView.setLayoutParams(params);
            textView.setBackgroundColor(getContext().getResources().getColor(R.color.bright_green));
            addView(textView);
        }
    }
}
