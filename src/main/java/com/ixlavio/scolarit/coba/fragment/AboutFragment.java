/*
 * Shows an about screen with two parts: a version label and a web page. onCreateView binds the
 * views through ButterKnife first, so the label code and initWebView can use the bound fields. The
 * label is built from the installed package's version name and code, plus a TEST suffix when the
 * stored environment preference selects the test environment. initWebView then loads the URL from
 * mNetworkManager.getCGUUrl() into the WebView. The progress bar stays visible until a page
 * finishes.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.network.NetworkManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.Logg;

public class AboutFragment extends BaseFragment {
    private static final String TAG = AboutFragment.class.getName();

    @Bind(R.id.webview) WebView mWebView;
    @Bind(R.id.progress_bar) ProgressBar mProgressBar;
    @Bind(R.id.version_text) TextView mVersionText;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, rootView);

        try {
            // The suffix stays empty unless the test environment matches, which leaves only a
            // trailing space after the version.
            String string = "";

            String currentEnv = Prefs.getString("CURRENT_ENV", "");
            // The preference is compared with the lowercased enum name: a stored "test" matches
            // ENV.TEST and appends "TEST", and any other value adds nothing.
            if (currentEnv.equals(Constants.ENV.TEST.name().toLowerCase())) {
                string = Constants.ENV.TEST.name();
            }

            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The resource placeholder receives the versionName and the versionCode, which is
            // converted to text.
            mVersionText.setText(mLangUtils.getString(R.string.about_version_placeholder, pInfo.versionName, String.valueOf(pInfo.versionCode)) + " " + string);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs outside the try, so the page still loads when the version lookup fails.
        initWebView();

        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // Loading the URL itself and returning true keeps followed links inside this WebView
        // instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Fires for every finished page, including pages reached by following links, and each
            // time hides the bar.
            @Override public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        // When online, normal caching is used. When offline, a cached copy is used if one exists
        // and the network is tried only when none does.
        mWebView.getSettings().setCacheMode(NetworkManager.isNetworkAvailable(getActivity()) ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Shown just before loading; onPageFinished hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        Logg.d(TAG, "load url " + mNetworkManager.getCGUUrl());
        mWebView.loadUrl(mNetworkManager.getCGUUrl());
    }

}
