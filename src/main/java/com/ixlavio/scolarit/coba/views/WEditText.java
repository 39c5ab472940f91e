/*
 * Edit text whose text and hint can each be named in layout XML by a string resource name, each
 * resolved at construction and filled through LangUtils rather than the standard resources. init
 * reads index 0 of the WCustomClass styleable for the text and index 1 for the hint. Each is
 * handled on its own, so either may be absent or unresolvable without affecting the other.
 */
package com.ixlavio.scolarit.coba.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;

public class WEditText
        extends AppCompatEditText
{
    private static final String TAG = WEditText.class.getName();

    public WEditText(Context context)
    {
        // Built without attributes, so init is skipped and neither text nor hint is resolved.
        super(context);
    }

    public WEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public WEditText(Context context, AttributeSet attrs, int defStyleAttr)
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
                // so a misspelt name leaves the text unset instead of failing.
                int resId = getResources().getIdentifier(stringName, "string", context.getPackageName());
                Logg.d(TAG, "textResourceId=" + resId);
                if (resId > 0) setTranslateText(resId);
            }

        }

        // index 1: name of the string resource used as hint
        if (a.hasValue(1))
        {
            String stringName = a.getString(1);
            Logg.d(TAG, "hintResource=" + stringName);
            if (stringName != null && !stringName.isEmpty())
            {
                int resId = getResources().getIdentifier(stringName, "string", context.getPackageName());
                Logg.d(TAG, "hintResourceId=" + resId);
                if (resId > 0) setTranslateHint(resId);
            }

        }

        // Recycled only after both indices are read, because the TypedArray cannot be used once
        // returned.
        a.recycle();
    }

    public void setTranslateText(@StringRes int id)
    {
        setText(LangUtils.getInstance().getString(id));
    }

    public void setTranslateHint(@StringRes int id)
    {
        // Changes only the placeholder shown when the field is empty, never the entered text.
        setHint(LangUtils.getInstance().getString(id));
    }

}
