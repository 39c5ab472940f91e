package com.ixlavio.scolarit.coba.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;

/**
 * Button whose text can be given in layout XML as the name of a string resource, resolved
 * through LangUtils.
 */
public class WButton
        extends AppCompatButton
{
    private static final String TAG = WButton.class.getName();

    public WButton(Context context)
    {
        super(context);
    }

    public WButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public WButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WCustomClass);

        // index 0: name of the string resource used as text; an unknown name leaves the text as it is
        if (a.hasValue(0))
        {
            String stringName = a.getString(0);
            Logg.d(TAG, "textResource=" + stringName);
            if (stringName != null && !stringName.isEmpty())
            {
                int resId = getResources().getIdentifier(stringName, "string", context.getPackageName());
                if (resId > 0) setTranslateText(resId);
            }
        }
        a.recycle();
    }

    public void setTranslateText(@StringRes int id, Object... formatArgs)
    {
        setText(LangUtils.getInstance().getString(id, formatArgs));
    }

}
