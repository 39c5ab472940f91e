/*
 * Hosts a SessionsFragment for the student given by the student key extra, under the session title
 * with an up button.
 */
package com.ixlavio.scolarit.coba.activity;

import android.os.Bundle;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.fragment.SessionsFragment;
import com.ixlavio.scolarit.coba.utils.Constants;

/**
 * Courses of one student, opened from the search.
 */
public class SessionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        setTitle(R.string.sidebar_session);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        String studentKey = getIntent().getStringExtra(Constants.EXTRA_STUDENT_KEY);
        // replace keeps a single fragment in content_layout, and commitAllowingStateLoss avoids an
        // exception if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, SessionsFragment.newInstance(studentKey))
                .commitAllowingStateLoss();
    }
}
