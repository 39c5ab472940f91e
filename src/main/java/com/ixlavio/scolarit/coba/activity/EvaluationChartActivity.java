/*
 * Shows the chart pages of one evaluation in a tabbed pager. The four intent extras go to
 * ScolarITFactory, which fills a new ViewPagerAdapter with the chart fragments and returns it.
 * TabLayout takes its tabs from that pager, and each page that becomes selected is reported to
 * analytics under the adapter's track title.
 */
package com.ixlavio.scolarit.coba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.ViewPagerAdapter;

/**
 * Charts of one evaluation (session, step, skill, student), one tab per chart.
 */
public class EvaluationChartActivity extends BaseActivity {

    /**
     * Kept as a field so the page-change listener can look up track titles after onCreate has
     * returned.
     */
    private ViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_chart);
        setTitle(ScolarITFactory.getChartActivityTitle());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        // An extra missing from the intent reaches the factory as null.
        mAdapter = ScolarITFactory.getChartFragmentAdapter(new ViewPagerAdapter(getSupportFragmentManager()),
                intent.getStringExtra(Constants.EXTRA_EVALUATION_KEY),
                intent.getStringExtra(Constants.EXTRA_EVALUATION_STEP),
                intent.getStringExtra(Constants.EXTRA_EVALUATION_SKILL),
                intent.getStringExtra(Constants.EXTRA_STUDENT_KEY));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackGA(mAdapter.getTrackTitle(position));
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // Page 0 is on screen without onPageSelected firing for it, so it is tracked once here.
        trackGA(mAdapter.getTrackTitle(0));
    }
}
