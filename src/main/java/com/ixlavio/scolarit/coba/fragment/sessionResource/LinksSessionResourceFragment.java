/*
 * Lists a session's web links and opens a tapped one with any app that handles a VIEW intent for
 * its URL. A missing link, or no app able to handle it, shows an error snackbar instead.
 */
package com.ixlavio.scolarit.coba.fragment.sessionResource;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.model.SessionResource;
import com.ixlavio.scolarit.coba.utils.Logg;

import java.util.ArrayList;
import java.util.List;

/**
 * LinksSessionResourceFragment displays session resources that are links
 */
public class LinksSessionResourceFragment extends BaseSessionResourceFragment {
    private static final String TAG = LinksSessionResourceFragment.class.getName();

    public static LinksSessionResourceFragment newInstance(final String sessionKey) {
        LinksSessionResourceFragment fragment = new LinksSessionResourceFragment();

        Bundle args = new Bundle();
        args.putString("EXTRA_SESSION_KEY", sessionKey);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected List<SessionResource> loadData() {
        // Same reload as for documents: an invalid session is fetched again by its key through
        // initData.
        if(!mSession.isValid())
            initData();

        Logg.d(TAG, "loadData "+mSession.getLinkList());

        // Copied so the base class sorts this list and not the session's link list.
        return new ArrayList<SessionResource>(mSession.getLinkList());
    }

    @Override
    protected void open(SessionResource sessionResource) {
        Logg.d(TAG, "open "+sessionResource);
        // A null link cannot be parsed into a Uri, so it is reported as an error.
        if (sessionResource.getLink() == null) {
            showSnackBar(mLangUtils.getString(R.string.general_error_occurred));
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sessionResource.getLink()));
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                showSnackBar(mLangUtils.getString(R.string.general_error_occurred));
            }
        }
    }
}
