/*
 * Answers feature-gating questions from values stored in preferences and in student records.
 * allowed checks for a per-feature block message and shows it in a dialog when one is present. The
 * enabled methods read per-feature boolean flags that default to off. enabledForUser consults the
 * stored student's comma-separated service list, and enabledForAtLeastOneUser combines the global
 * flag with that per-student check.
 */
package com.ixlavio.scolarit.coba.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.model.InfoStudent;
import com.ixlavio.scolarit.coba.utils.Constants.FEATURE;

import java.util.List;

/**
 * This Class only contains static methods designed to hide or disable specific
 * part of the app based on external configuration (data from services config)
 * or specific rules.
 */
public class NavigationManager {

	@SuppressWarnings("unused")
	private static final String TAG = NavigationManager.class.getName();

	/**
	 * Method called to tell if a navigation path is accessible; shows the
	 * blocking message when it is not.
	 */
	public static boolean allowed(Context context, FEATURE feature) {
		// Any stored value, even an empty one, blocks the feature; showError then replaces an
		// empty message with the generic blocked text.
		final String message = Prefs.getString("PREF_BLOCK_SERVICE" + feature.name(), null);
		boolean result = true;
		if (message != null) {
			result = false;
			showError(context, message);
		}
		return result;
	}

	public static boolean enabled(FEATURE feature) {
		return Prefs.getBoolean("PREF_ENABLED_SERVICE" + feature.name(), false);
	}

	public static boolean enabledForStudent(FEATURE feature) {
		return Prefs.getBoolean("PREF_ENABLED_STUDENT_SERVICE" + feature.name(), false);
	}

	public static boolean enabledForUser(FEATURE feature, String login) {

		boolean result = false;

		// When the login has a stored student, only its service list decides, even if the global
		// flag is on. Only an unknown login falls back to enabled().
		InfoStudent currentUser = DatabaseManager.getInstance().getInfoStudent(login);

		if (currentUser != null) {
			String[] featuresList = currentUser.getEnabledServiceList().split(",");
			for (String mFeature : featuresList) {
				// The match ignores case: with the list "ABSENCE,FOLLOW_UP", FOLLOW_UP returns
				// true.
				if (mFeature.equalsIgnoreCase(feature.name())) {
					return true;
				}
			}
		} else {
			result = enabled(feature);
		}
		return result;
	}

	/**
	 * Returns true at once when the feature is globally enabled. Otherwise it is true only if some
	 * stored student lists the feature, and false when there are no students.
	 */
	public static boolean enabledForAtLeastOneUser(FEATURE feature) {
		boolean result = true;
		if (!enabled(feature)) {
			List<InfoStudent> infoStudentList = DatabaseManager.getInstance().getInfoStudents();
			for (InfoStudent user : infoStudentList) {
				if (enabledForUser(feature, user.getKey())) {
					return true;
				}
			}
			result = false;
		}
		return result;
	}

	private static void showError(Context context, String message) {

		LangUtils mLangUtils = LangUtils.getInstance();

		if (message == null || message.isEmpty()) {
			message = mLangUtils.getString(R.string.service_blocked_generic);
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle(mLangUtils.getString(R.string.service_blocked_title))
				.setMessage(message)
				.setPositiveButton(mLangUtils.getString(R.string.general_ok), null);
		dialog.create().show();
	}
}
