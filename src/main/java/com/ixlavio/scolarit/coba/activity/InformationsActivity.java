/*
 * Shows general information pages as tabs, each one a web view of one stored tab's HTML. onCreate
 * binds the pager to a single InfoTabAdapter and fills it from the database for the current
 * language. When UpdateManager allows an INFO update, it also asks the network manager for fresh
 * tabs while a progress dialog is up. The result callback ignores the returned list and reads the
 * database again. An error keeps the stored tabs and shows an alert, unless the base class handles
 * it as service-unavailable.
 */
package com.ixlavio.scolarit.coba.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.model.InfoTab;
import com.ixlavio.scolarit.coba.model.InfoTabList;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkInfoTabsList;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.LangUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * General information pages, one tab per page in the current language. The stored tabs are shown
 * at once and fetched again at most once a day.
 */
public class InformationsActivity extends BaseActivity implements GenericNetworkCallback<List<NetworkInfoTabsList>> {

    /**
     * Created with the activity so it exists before setAdapter; later loads replace its contents
     * through setTabs, and the pager keeps the same adapter.
     */
    private InfoTabAdapter mAdapter = new InfoTabAdapter();
    /**
     * Visible only while the adapter holds no tabs.
     */
    private View mEmptyListText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informations);
        setTitle(getIntent().getStringExtra(Constants.PREF_TITLE));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mEmptyListText = findViewById(R.id.empty_list);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(mAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // The stored tabs are shown first, so the screen has content while a fetch runs.
        initData();
        if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.INFO, false)) {
            showProgressDialog();
            // This activity is the callback, and both outcomes hide the dialog shown just above.
            mNetworkManager.getInfoTabs(this);
        }
    }

    private void initData() {
        InfoTabList infoTabList = mDatabaseManager.getInfoTabList(LangUtils.getCurrentLanguage());
        // No stored list for the language gives an empty adapter rather than a null list.
        mAdapter.setTabs(infoTabList != null ? infoTabList.getTabList() : null);
        mEmptyListText.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNetworkResult(List<NetworkInfoTabsList> result) {
        hideProgressDialog();
        // The tabs are taken again from the database for the current language, so the screen shows
        // what is stored.
        initData();
    }

    @Override
    public void onNetworkError(NetworkError networkError) {
        hideProgressDialog();
        // A true result means the error was dealt with there, so no second dialog is shown.
        if (!handleServiceNotAvailable(networkError)) {
            showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_update_error), R.string.general_ok, null);
        }
    }

    /**
     * One web view per tab, showing the tab's HTML content.
     */
    private class InfoTabAdapter extends PagerAdapter {

        private List<InfoTab> mTabs = new ArrayList<>();

        void setTabs(List<InfoTab> tabs) {
            // The list is copied, so later changes to the caller's list do not alter what the
            // pager reports between notifications.
            mTabs = tabs != null ? new ArrayList<>(tabs) : new ArrayList<InfoTab>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new web view is built each time the pager instantiates a page, and the HTML string
            // is loaded with no base URL.
            WebView webView = new WebView(InformationsActivity.this);
            webView.loadDataWithBaseURL(null, mTabs.get(position).getContent(), "text/html", "UTF-8", null);
            container.addView(webView);
            return webView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the web view returned by instantiateItem for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages are rebuilt whenever the tabs are set again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
