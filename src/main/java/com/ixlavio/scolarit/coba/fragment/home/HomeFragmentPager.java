/*
 * Shows the feature buttons for one person, either the user or a student, identified by a key.
 * newInstance stores the key in the arguments bundle, and onCreateView reads it back and loads the
 * feature list. buildView then creates one button for each feature enabled for that key and places
 * it in one of two rows.
 */
package com.ixlavio.scolarit.coba.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.fragment.BaseHomeFragment;
import com.ixlavio.scolarit.coba.model.HomeObject;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.widget.HomeButtonWidget;

import java.util.List;

/**
 * HomeFragmentPager displays all the buttons of the app
 */
public class HomeFragmentPager extends BaseHomeFragment {
	private List<HomeObject> mFeatures;

	@Bind(R.id.line1)
	ViewGroup mLine1;

	@Bind(R.id.line2)
	ViewGroup mLine2;

	private String mStudentKey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home_pager, container, false);
		ButterKnife.bind(this, rootView);

		// Depends on the fragment having been created through newInstance, which is what puts this
		// key into the arguments.
		mStudentKey= getArguments().getString("EXTRA_STUDENT_KEY");
		mFeatures = ScolarITFactory.generateHomeFragment();

		buildView();

		return rootView;
	}

	public static HomeFragmentPager newInstance(final String studentKey){
		HomeFragmentPager fragment = new HomeFragmentPager();

		Bundle args = new Bundle();
		args.putString("EXTRA_STUDENT_KEY", studentKey);
		fragment.setArguments(args);

		return fragment;
	}

	private void buildView() {
		// Both rows are emptied first so a rebuild does not stack a second set of buttons.
		mLine1.removeAllViews();
		mLine2.removeAllViews();

		for (final HomeObject object : mFeatures) {
			// Features that are not enabled for this key get no button at all.
			if (NavigationManager.enabledForUser(object.getFeature(), mStudentKey)){
				HomeButtonWidget itemWidget = new HomeButtonWidget(getContext());
				itemWidget.setBackgroundResource(R.drawable.background_stroke_selector);
				itemWidget.setText(object.getTitle());
				itemWidget.setImage(object.getIcon());
				itemWidget.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click passes both the feature and this page's key, so the same
						// feature acts on the person this page belongs to.
						handleItemClick(object, mStudentKey);
					}
				});

				// Line number 0 goes to the first row and 1 to the second. A button with any other
				// value is created but never added.
				if (object.getLineNumber() == 0) {
					mLine1.addView(itemWidget);
				} else if (object.getLineNumber() == 1) {
					mLine2.addView(itemWidget);
				}
			}
		}
	}
}
