/*
 * Picks the links or the documents fragment for one session from the resource type extra, sets the
 * matching title, and puts the chosen fragment in content_layout.
 */
package com.ixlavio.scolarit.coba.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.fragment.sessionResource.DocumentsSessionResourceFragment;
import com.ixlavio.scolarit.coba.fragment.sessionResource.LinksSessionResourceFragment;
import com.ixlavio.scolarit.coba.utils.Constants;

/**
 * Documents or links of one session; EXTRA_RESOURCE_TYPE holds the name of the Constants key that
 * says which.
 */
public class SessionResourceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_resource);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        String sessionKey = getIntent().getStringExtra(Constants.EXTRA_SESSION_KEY);
        Fragment fragment;
        // Only an exact match with EXTRA_RESOURCE_TYPE_LINK picks links; a missing extra or any
        // other value falls through to documents. Calling equals on the constant keeps a null
        // extra from throwing.
        if (Constants.EXTRA_RESOURCE_TYPE_LINK.equals(getIntent().getStringExtra(Constants.EXTRA_RESOURCE_TYPE))) {
            setTitle(R.string.session_resource_links);
            fragment = LinksSessionResourceFragment.newInstance(sessionKey);
        } else {
            setTitle(R.string.session_resource_documents);
            fragment = DocumentsSessionResourceFragment.newInstance(sessionKey);
        }
        // Replaces whatever is in content_layout, allowing the loss of state if it has already
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, fragment)
                .commitAllowingStateLoss();
    }
}
