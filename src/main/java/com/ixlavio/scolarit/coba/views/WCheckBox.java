/*
 * Check box whose label can be named in layout XML by a string resource name, which is then filled
 * with text looked up through LangUtils rather than the standard resources. The constructors that
 * take attributes run init. init reads the WCustomClass styleable, turns the name into a resource
 * id and passes that id to setTranslateText. setTranslateText can also be called directly later to
 * change the label.
 */
package com.ixlavio.scolarit.coba.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;

public class WCheckBox
        extends AppCompatCheckBox
{
    private static final String TAG = WCheckBox.class.getName();

    public WCheckBox(Context context)
    {
        // Built without attributes, so init is skipped and no text is resolved.
        super(context);
    }

    public WCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public WCheckBox(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WCustomClass);

        // index 0: name of the string resource used as text
        if (a.hasValue(0))
        {
            String stringName = a.getString(0);
            Logg.d(TAG, "textResource=" + stringName);
            if (stringName != null && !stringName.isEmpty())
            {
                // getIdentifier returns 0 when no string of that name exists in the app package,
                // and the check below treats that as nothing to set.
                int resId = getResources().getIdentifier(stringName, "string", context.getPackageName());
                Logg.d(TAG, "textResourceId=" + resId);
                if (resId > 0) setTranslateText(resId);
            }

        }
        // Recycling returns the shared TypedArray, so no value can be read from it after this
        // line.
        a.recycle();
    }

    public void setTranslateText(@StringRes int id)
    {
        setText(LangUtils.getInstance().getString(id));
    }

}
