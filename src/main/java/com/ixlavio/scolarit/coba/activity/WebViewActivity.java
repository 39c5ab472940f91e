/*
 * Shows an HTML string from the intent in the layout's web view, titled from the intent, with an
 * up button.
 */
package com.ixlavio.scolarit.coba.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.utils.Constants;

/**
 * Shows the HTML given in EXTRA_DATA under the title given in EXTRA_TITLE.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra(Constants.EXTRA_TITLE));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        WebView webView = (WebView) findViewById(R.id.webview);
        // The HTML is loaded from the string itself as UTF-8 with a null base URL. A missing extra
        // gives null data.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra(Constants.EXTRA_DATA), "text/html", "UTF-8", null);
    }
}
