/*
 * Shows one student's agenda for a single day and, when the caller asked for a selection, returns
 * the tapped agenda entry's id as the activity result. onCreate reads the student key and the
 * selection flag from the launching intent. It then builds the day fragment for today at the
 * current hour and registers itself as the fragment's listener, so taps come back through
 * onAgendaClick.
 */
package com.ixlavio.scolarit.coba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.AgendaListener;
import com.ixlavio.scolarit.coba.fragment.AgendaFragment;
import com.ixlavio.scolarit.coba.model.AgendaBase;

import java.util.Calendar;

public class AgendaActivity extends BaseActivity implements AgendaListener {

    @Bind(R.id.content_layout)
    ViewGroup mContentLayout;

    /**
     * Read from EXTRA_NEED_SELECTION, which defaults to false; while false, tapping an agenda
     * entry leaves this activity open and sets no result.
     */
    private boolean mNeedSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelayout);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        String studentKey = getIntent().getStringExtra("EXTRA_STUDENT_KEY");
        mNeedSelection = getIntent().getBooleanExtra("EXTRA_NEED_SELECTION", false);

        Calendar today = Calendar.getInstance();
        AgendaFragment agendaFragment = AgendaFragment.newInstance(today, AgendaFragment.DISPLAY.DAY, today.get(Calendar.HOUR_OF_DAY), 220, studentKey);
        agendaFragment.setAgendaListener(this);
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
        fragTransaction.replace(R.id.content_layout, agendaFragment);
        fragTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back navigation always reports RESULT_CANCELED, so a caller waiting for a selection
        // receives no agenda id.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onAgendaClick(AgendaBase agendaBase) {
        if (mNeedSelection) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("EXTRA_AGENDA_ID", agendaBase.getId());
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }
}
