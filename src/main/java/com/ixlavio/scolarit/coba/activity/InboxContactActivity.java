/*
 * Lets the user pick message receivers across several tabs of contact fragments built by
 * ScolarITFactory, seeded with receivers already checked from EXTRA_LIST_INBOX_RECEIVER. Each
 * change in the action bar SearchView is pushed to every tab's fragment, and the last query is
 * applied again when a tab is selected. onDoneClick merges the checked receivers of all tabs,
 * skipping duplicates, and returns them under the same extra with RESULT_OK. A ResetSearchEvent
 * clears and collapses the search view.
 */
package com.ixlavio.scolarit.coba.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.base.BaseInboxContactFragment;
import com.ixlavio.scolarit.coba.events.ResetSearchEvent;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.ViewPagerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class InboxContactActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SearchView.OnQueryTextListener {
    private static final String TAG = InboxContactActivity.class.getName();

    @Bind(R.id.tabs)
    TabLayout mTabLayout;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    private MenuItem mSearchItem;
    private SearchView mSearchView;
    /**
     * Holds the latest query text so onPageSelected can apply it to the newly shown tab.
     */
    private String mSearchText;
    private ViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_contact);
        ButterKnife.bind(this);
        setTitle(R.string.inbox_contact_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search view and its listener are wired only when the menu contains action_search.
        mSearchItem = menu.findItem(R.id.action_search);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        mSearchView = null;
        if (mSearchItem != null) {
            mSearchView = (SearchView) mSearchItem.getActionView();
            mSearchView.setQueryHint(mLangUtils.getString(R.string.general_search));
            mSearchView.setOnQueryTextListener(this);
        }

        if (mSearchView != null) {
            // Links the SearchView to this activity's searchable configuration, which sets how a
            // submitted query is handled.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return true;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Null when the caller passed no extra; it goes to the factory unchanged.
        ArrayList<InboxReceiver> checkedItems = getIntent().getParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER");

        Logg.d(TAG, "checkedItems=" + checkedItems);
        mAdapter = ScolarITFactory.generateInboxContactPager(getSupportFragmentManager(), checkedItems);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // An empty query is not applied again. For example, after typing "ma" and swiping to the
        // second tab, that tab's fragment receives performSearch("ma").
        if (mSearchText != null && !mSearchText.isEmpty()) {
            BaseInboxContactFragment fragment = ((BaseInboxContactFragment) mAdapter.getItem(position));

            fragment.performSearch(mSearchText);
        }
        // Every tab selection is tracked under the title the adapter gives for that position.
        trackGA(mAdapter.getTrackTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }


    @OnClick(R.id.fab)
    public void onDoneClick() {

        // mAdapter is set in onCreate, so this guard only matters if a click arrives before setup
        // finishes.
        if (mAdapter != null) {
            Intent data = new Intent();
            ArrayList<InboxReceiver> receiverList = new ArrayList<>();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                BaseInboxContactFragment fragment = ((BaseInboxContactFragment) mAdapter.getItem(i));

                if(fragment != null && fragment.getCheckList() != null) {
                    // merge checked receivers of every tab, skipping duplicates
                    for (InboxReceiver inboxReceiver : fragment.getCheckList()) {
                        // The matching rule comes from BaseInboxContactFragment.containsReceiver.
                        // A receiver checked in tabs 0 and 1 ends up once, at the position where
                        // tab 0 placed it.
                        if (!BaseInboxContactFragment.containsReceiver(receiverList, inboxReceiver)) {
                            receiverList.add(inboxReceiver);
                        }
                    }
                }
            }

            data.putParcelableArrayListExtra("EXTRA_LIST_INBOX_RECEIVER", receiverList);

            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Subscribe
    public void onNeedResetSearch(ResetSearchEvent event) {
        Logg.d(TAG, "onNeedResetSearch");
        mSearchView.setQuery("", false);
        mSearchView.setIconified(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Saved before the loop so a later tab switch uses the same text. An empty string is also
        // pushed to every fragment when the field is cleared.
        mSearchText = newText;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            BaseInboxContactFragment fragment = ((BaseInboxContactFragment) mAdapter.getItem(i));

            fragment.performSearch(newText);
        }
        return false;
    }
}
