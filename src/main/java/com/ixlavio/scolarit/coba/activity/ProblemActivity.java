/*
 * Shows the problem screen, whose only action is the end button; it restarts the app flow at
 * SplashscreenActivity and closes this screen.
 */
package com.ixlavio.scolarit.coba.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;

public class ProblemActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The layout is set and bound before super.onCreate, so BaseActivity's own setup already sees
    // the inflated and bound views.
    setContentView(R.layout.activity_problem);
    ButterKnife.bind(this);
    super.onCreate(savedInstanceState);

    trackGA(R.string.ga_screen_fragment_problem);
  }

  @OnClick(R.id.end_button)
  void onQuitClick() {
    startActivity(new Intent(ProblemActivity.this, SplashscreenActivity.class));
    finish();
  }
}
