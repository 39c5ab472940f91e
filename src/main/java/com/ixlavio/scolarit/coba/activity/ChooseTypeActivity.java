package com.ixlavio.scolarit.coba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.utils.Constants;

/**
 * Entry for users without a valid session: log in, or read the general information as a guest.
 */
public class ChooseTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type);

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity comes back here on back press, so this screen is not kept.
                startActivity(new Intent(ChooseTypeActivity.this, LoginActivity.class));
                finish();
            }
        });

        findViewById(R.id.guest_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChooseTypeActivity.this, InformationsActivity.class);
                i.putExtra(Constants.PREF_TITLE, mLangUtils.getString(R.string.sidebar_guest));
                startActivity(i);
            }
        });
    }
}
