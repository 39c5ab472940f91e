/*
 * Builds a home screen that pages between a set of feature buttons for the signed-in user and one
 * set for each stored student, with tabs and left and right arrows to move between pages.
 * onCreateView inflates the layout, binds the views, creates the adapter in setupViewPager and
 * only then fills it in buildView. That order matters because buildView uses both the adapter and
 * the bound pager. A ReloadHomeEvent delivered through the event bus rebuilds all pages from the
 * current student list.
 */
package com.ixlavio.scolarit.coba.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.events.ReloadHomeEvent;
import com.ixlavio.scolarit.coba.fragment.BaseHomeFragment;
import com.ixlavio.scolarit.coba.model.InfoStudent;
import com.ixlavio.scolarit.coba.utils.UserHelper;
import com.ixlavio.scolarit.coba.utils.ViewPagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * HomeFragment displays all the buttons of the app in ViewPager
 */
public class HomeFragment extends BaseHomeFragment {

	private static final String TAG = HomeFragment.class.getName();

	/**
	 * Created once per view in setupViewPager, then reset and refilled by buildView on every
	 * rebuild.
	 */
	private ViewPagerAdapter mViewPagerAdapter;

	@Bind(R.id.viewpager)
	ViewPager mViewPager;

	@Bind(R.id.tabs)
	TabLayout mTabLayout;

	@Bind(R.id.line1) ViewGroup mLine1;
	@Bind(R.id.line2) ViewGroup mLine2;

	@Bind(R.id.arrow_left)
	ImageView mArrowLeft;
	@Bind(R.id.arrow_right)
	ImageView mArrowRight;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackGA(R.string.ga_screen_fragment_home);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		ButterKnife.bind(this, rootView);
		setupViewPager();
		buildView();

		return rootView;
	}

	private void buildView() {
		// Resetting first keeps a rebuild from appending a second copy of every page after the old
		// ones.
		mViewPagerAdapter.reset();

		List<InfoStudent> studentList = mDatabaseManager.getInfoStudents();

		// The user's own page is added first, keyed by the stored user id or an empty string if
		// none is stored, so student pages start at index 1.
		mViewPagerAdapter.addFragment(HomeFragmentPager.newInstance(Prefs.getString("PREF_USER_ID", "")),
				mLangUtils.getString(R.string.home_fragment_me));
		// position counts the pages added after the user's page, so it equals the pager index of
		// each student page. With students A and B and B selected, the pages are [me, A, B] and
		// currentSelectedIndex ends at 2. If no key matches, it stays 0 and the user's page is
		// shown.
		int position = 0;
		int currentSelectedIndex = 0;
		String currentSelectedUser = UserHelper.getSelectedUserKey();
		for (InfoStudent student: studentList){
			mViewPagerAdapter.addFragment(HomeFragmentPager.newInstance(student.getKey()), student.getFirstname());
			position++;
			if (student.getKey().equals(currentSelectedUser)){
				currentSelectedIndex = position;
			}
		}

		// The adapter is notified before setCurrentItem so the pager already knows the new page
		// count when the index is applied.
		mViewPagerAdapter.notifyDataSetChanged();

		mViewPager.setCurrentItem(currentSelectedIndex);

		// With no students only the user's page exists, so getCount() is 1 and the tabs are
		// hidden.
		mTabLayout.setVisibility(mViewPagerAdapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
	}

	private void setupViewPager() {
		mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mViewPagerAdapter);
		mTabLayout.setupWithViewPager(mViewPager);

		mArrowLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tab = mViewPager.getCurrentItem();
				// The left arrow does nothing on the first page.
				if (tab > 0) {
					mViewPager.setCurrentItem(tab - 1);
				}
			}
		});

		mArrowRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int tab = mViewPager.getCurrentItem();
				int count = mViewPagerAdapter.getCount();
				// The last valid index is count - 1, so with 3 pages the right arrow stops at
				// index 2.
				if (tab < count - 1) {
					mViewPager.setCurrentItem(tab + 1);
				}
			}
		});
	}

	@Subscribe
	public void onNeedRefreshHome(ReloadHomeEvent event){
		buildView();
	}
}
