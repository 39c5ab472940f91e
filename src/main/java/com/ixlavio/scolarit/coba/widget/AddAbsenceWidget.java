/*
 * Row view for entering one student's absence: a check box labelled with the student's name, a
 * late-minutes field and a reason spinner, with each change reported to an
 * AddAbsenceCheckListener. setListener must be called before the user interacts, because the
 * handlers call the listener without a null check. setFoyer must come before bind, because bind
 * reads the foyer. The inputs feed each other: typing minutes or picking a non-zero reason checks
 * the box, which in turn fires onCheck. setChecked and setAbsenceItem detach the check-box or text
 * listener while they set state, so that change is not reported.
 */
package com.ixlavio.scolarit.coba.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.callbacks.AddAbsenceCheckListener;
import com.ixlavio.scolarit.coba.model.InfoFoyer;
import com.ixlavio.scolarit.coba.model.InfoFoyerReason;
import com.ixlavio.scolarit.coba.model.Student;
import com.ixlavio.scolarit.coba.model.TeacherAbsenceItem;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.ReasonSpinnerAdapter;
import com.ixlavio.scolarit.coba.utils.recyclerview.GenericWidgetView;
import com.ixlavio.scolarit.coba.views.WCheckBox;
import com.ixlavio.scolarit.coba.views.WEditText;

import java.util.List;

public class AddAbsenceWidget
        extends GenericWidgetView<Student>
{
    private static final String TAG = AbsenceWidget.class.getName();

    @Bind(R.id.parent)
    ViewGroup mParent;

    @Bind(R.id.checkbox)
    WCheckBox mCheckBox;

    @Bind(R.id.minute_late_edit_text)
    WEditText mLateMinuteEditText;

    @Bind(R.id.reason_spinner)
    AppCompatSpinner mReasonSpinner;

    private AddAbsenceCheckListener mListener;
    private TextWatcher mTextWatcher;
    private Student mStudent;
    /**
     * Read from preferences on every bind. When true, the late-minutes field is hidden and the
     * reason spinner may be shown.
     */
    private boolean mIsPrimaire;
    private List<InfoFoyerReason> mFoyerReasonList;
    private InfoFoyer mFoyer;
    /**
     * Whether reasons apply. It is true unless a foyer set before bind says otherwise, and it also
     * gates reading the spinner in the check handler.
     */
    private boolean mWithReason;

    public AddAbsenceWidget(Context context)
    {
        super(context);
        init();
    }

    public AddAbsenceWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AddAbsenceWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.widget_add_absence, this);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);

        registerCheckboxListener();
        registerEditTextListener();

    }

    @Override
    public void bind(Student student)
    {
        mStudent = student;
        mIsPrimaire = Prefs.getBoolean("PREF_ABSENCE_IS_PRIMAIRE", false);
        mCheckBox.setText(getContext().getString(R.string.student_list_name_formatter, student.getLastname(), student.getFirstname()));

        // Reset on every bind so a reused row does not keep the previous setting; with no foyer,
        // reasons are used.
        mWithReason = true;
        if (mFoyer != null)
        {
            mWithReason = mFoyer.isWithReason();
        }
        mLateMinuteEditText.setVisibility(mIsPrimaire ? View.GONE : View.VISIBLE);
        // The spinner shows only in primary mode with reasons. For example, mIsPrimaire false
        // shows the minutes field and hides the spinner; mIsPrimaire true with a foyer without
        // reasons hides both inputs.
        mReasonSpinner.setVisibility(mIsPrimaire && mWithReason ? View.VISIBLE : View.GONE);

    }

    private void loadSpinners()
    {
        Logg.i(TAG, "loadSpinners");
        if (mFoyerReasonList != null)
        {
            // A new adapter replaces any earlier one, so spinner positions index mFoyerReasonList
            // as last set.
            ReasonSpinnerAdapter mAbsentAdapter = new ReasonSpinnerAdapter(getContext(), mFoyerReasonList);

            mAbsentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mReasonSpinner.setAdapter(mAbsentAdapter);
            mReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    InfoFoyerReason reasonType = mFoyerReasonList.get(position);
                    Logg.w(TAG, "mReasonSpinner onItemSelected position=" + position + " reasonType.getReasonType()=" + reasonType.getReasonType());
                    // Reason type 0 means no reason chosen: the box is cleared and the listener
                    // gets a null key and type 0. Any other type checks the box, which itself
                    // fires onCheck, before the reason is reported.
                    if (reasonType.getReasonType() == 0)
                    {
                        mCheckBox.setChecked(false);
                        mListener.onChangeReason(mStudent, null, 0);
                    } else
                    {
                        if (!mCheckBox.isChecked()) mCheckBox.setChecked(true);
                        mListener.onChangeReason(mStudent, reasonType.getKey(), reasonType.getReasonType());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
    }

    private void registerCheckboxListener()
    {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                int lateMinutes = 0;
                try
                {
                    // Empty or non-numeric text throws here and leaves lateMinutes at 0.
                    lateMinutes = Integer.parseInt(mLateMinuteEditText.getText().toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                String keyString = "";
                int reasonType;
                // The selected reason is used only when a position is selected, a reason list is
                // set and reasons apply; otherwise the type comes from the minutes. Example: text
                // "5" with no reason list gives key "" and ABSENCE_TYPE_LATE; empty text gives 0
                // minutes and ABSENCE_TYPE_ABSENT.
                if (mReasonSpinner.getSelectedItemPosition() >= 0 && mFoyerReasonList != null && mWithReason)
                {
                    InfoFoyerReason foyerReason = mFoyerReasonList.get(mReasonSpinner.getSelectedItemPosition());
                    keyString = foyerReason.getKey();
                    reasonType = foyerReason.getReasonType();
                } else
                {
                    reasonType = (lateMinutes > 0 ? Constants.ABSENCE_TYPE_LATE : Constants.ABSENCE_TYPE_ABSENT);
                }
                mListener.onCheck(mStudent, isChecked, lateMinutes, keyString, reasonType);
            }
        });
    }

    private void registerEditTextListener()
    {
        // Kept in a field so setAbsenceItem can remove it while it writes the minutes
        // programmatically.
        mTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                int value = 0;
                try
                {
                    value = Integer.valueOf(mLateMinuteEditText.getText().toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                mListener.onChangeMinutes(mStudent, value);
                // Any edit checks the box, even clearing the text, which reports 0 minutes first;
                // checking also fires onCheck with the current minutes.
                if (!mCheckBox.isChecked()) mCheckBox.setChecked(true);

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        };
        mLateMinuteEditText.addTextChangedListener(mTextWatcher);
    }

    public void setDarkBackground(boolean isDarkBackground)
    {
        mParent.setBackgroundColor(getContext().getResources().getColor(isDarkBackground ? R.color.message_dark_background : R.color.message_light_background));
    }

    @OnClick(R.id.parent)
    public void onParentClick()
    {
        // A disabled row ignores clicks on its parent. Toggling fires the check handler just as
        // tapping the box would.
        if (mCheckBox.isEnabled()) mCheckBox.toggle();
    }

    public void setChecked(boolean checked, boolean propagate)
    {
        // With propagate false, the listener is removed for this change and a new one registered
        // afterwards, so onCheck is not called.
        if (!propagate) mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(checked);
        if (!propagate) registerCheckboxListener();
    }

    public void setAbsenceItem(TeacherAbsenceItem item)
    {
        // The watcher is removed first so setting the text below neither reports minutes nor
        // checks the box; registerEditTextListener at the end attaches a new one.
        if (mTextWatcher != null) mLateMinuteEditText.removeTextChangedListener(mTextWatcher);

        if (item != null)
        {
            Logg.i(TAG, "setAbsenceItem getSessionKey=" + item.getKey() + " getAbsenceType=" + item.getAbsenceType() + " getReasonKey=" + item.getReasonKey() + " getLateMinutes=" + item.getLateMinutes() + " getStudentKey=" + item.getStudentKey() + " mFoyerReasonList != null ? " + (mFoyerReasonList != null));
        }

        // No item, or zero or negative minutes, leaves the field empty.
        if (item != null && item.getLateMinutes() > 0)
        {
            mLateMinuteEditText.setText(String.valueOf(item.getLateMinutes()));
        } else
        {
            mLateMinuteEditText.setText("");
        }
        if (mFoyerReasonList != null)
        {
            // The spinner moves to the reason whose key matches the item's; if none matches, the
            // selection is left as it was. Without an item, a non-zero absence type or a reason
            // key, the first entry is selected. The spinner's selection listener stays attached,
            // so a changed selection can still reach onChangeReason.
            if (item != null && item.getAbsenceType() != 0 && item.getReasonKey() != null)
            {
                int i = 0;
                for (InfoFoyerReason foyerReason : mFoyerReasonList)
                {
                    if (foyerReason.getKey() != null && foyerReason.getKey().equals(item.getReasonKey()))
                    {
                        Logg.i(TAG, "setAbsenceItem found i=" + i);
                        mReasonSpinner.setSelection(i);
                        break;
                    }
                    i++;
                }
            } else
            {
                mReasonSpinner.setSelection(0);
            }

        }

        registerEditTextListener();
    }

    public void setFieldsEnabled(boolean enabled)
    {
        mReasonSpinner.setEnabled(enabled);
        mLateMinuteEditText.setEnabled(enabled);
        // Disabling the check box also makes onParentClick ignore clicks on the row.
        mCheckBox.setEnabled(enabled);
    }

    public AddAbsenceCheckListener getListener()
    {
        return mListener;
    }

    public void setListener(AddAbsenceCheckListener listener)
    {
        mListener = listener;
    }

    public void setFoyerReasonList(List<InfoFoyerReason> foyerReasonList)
    {
        mFoyerReasonList = foyerReasonList;
        // Rebuilds the adapter and selection listener at once; a null list leaves the spinner as
        // it was.
        loadSpinners();
    }

    public InfoFoyer getFoyer()
    {
        return mFoyer;
    }

    public void setFoyer(InfoFoyer foyer)
    {
        // Takes effect at the next bind, which is where mWithReason is read from it.
        mFoyer = foyer;
    }
}
