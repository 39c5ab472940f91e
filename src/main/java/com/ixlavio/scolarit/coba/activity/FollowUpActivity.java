/*
 * Hosts a FollowUpFragment for the student named by the intent's key and school extras, under the
 * follow-up title with an up button.
 */
package com.ixlavio.scolarit.coba.activity;

import android.os.Bundle;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.fragment.FollowUpFragment;
import com.ixlavio.scolarit.coba.utils.Constants;

/**
 * Follow-ups of one student, opened from the class list or the search.
 */
public class FollowUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up);
        setTitle(R.string.sidebar_followup);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        String studentKey = getIntent().getStringExtra(Constants.EXTRA_STUDENT_KEY);
        // A missing school extra falls back to 0.
        int studentSchool = getIntent().getIntExtra(Constants.EXTRA_STUDENT_SCHOOL_KEY, 0);
        // replace keeps a single fragment in content_layout, and commitAllowingStateLoss lets the
        // commit go through even if state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, FollowUpFragment.newInstance(studentKey, studentSchool))
                .commitAllowingStateLoss();
    }
}
