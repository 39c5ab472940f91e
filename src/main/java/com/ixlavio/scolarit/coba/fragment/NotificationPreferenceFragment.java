/*
 * Shows the notification settings screen from an XML preference resource and records whether the
 * user changed any entry. onCreate loads the resource and attaches one shared change listener to
 * eight preference keys. It then applies titles, summaries and visibility taken from
 * ScolarITFactory.generateSettings. hasChanges reports whether any of the eight listened
 * preferences changed since onCreate.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.factory.ScolarITFactory;
import com.ixlavio.scolarit.coba.model.SettingsItem;
import com.ixlavio.scolarit.coba.utils.LangUtils;

import java.util.List;

public class NotificationPreferenceFragment extends PreferenceFragment {
    private LangUtils mLangUtils = LangUtils.getInstance();
    private PreferenceCategory mPrefCategory;
    private boolean mHasChanges;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_notifications);
        mHasChanges = false;

        mPrefCategory = (PreferenceCategory) findPreference("category_notification");
        // Listeners are attached before initLabels because initLabels may remove preferences from
        // the category, and findPreference would then no longer find them by key.
        setupView();
        initLabels();
    }

    private void initLabels() {
        List<SettingsItem> settingsItemList = ScolarITFactory.generateSettings();
        for (SettingsItem item : settingsItemList) {
            initLabel(item.getId(), item.getTitle(), item.getDescription(), item.isVisible());
        }
    }

    /**
     * Each settings id must be a preference key in the resource. Hidden items are removed from the
     * notification category; visible ones get the item's title and description.
     */
    private void initLabel(String id, String label, String hint, boolean visible) {
        Preference preference = findPreference(id);
        if(!visible){
            mPrefCategory.removePreference(preference);
        } else {
            preference.setTitle(label);
            preference.setSummary(hint);
        }
    }

    /**
     * Setup the view
     */
    private void setupView() {
        Preference notif = findPreference("notification_new_message");
        notif.setOnPreferenceChangeListener(mChangeListener);
        notif = findPreference("notification_new_college_message");
        notif.setOnPreferenceChangeListener(mChangeListener);
        notif = findPreference("notification_new_resource");
        notif.setOnPreferenceChangeListener(mChangeListener);
        notif = findPreference("notification_new_result");
        notif.setOnPreferenceChangeListener(mChangeListener);
        notif = findPreference("notification_canceled_session");
        notif.setOnPreferenceChangeListener(mChangeListener);
        notif = findPreference("notification_session_move");
        notif.setOnPreferenceChangeListener(mChangeListener);
        notif = findPreference("notification_session_absence");
        notif.setOnPreferenceChangeListener(mChangeListener);
        notif = findPreference("notification_session_follow_up");
        notif.setOnPreferenceChangeListener(mChangeListener);
    }

    public boolean hasChanges() {
        return mHasChanges;
    }

    /**
     * Returning true lets each change be stored as usual; the listener only sets the flag that
     * hasChanges reads.
     */
    private Preference.OnPreferenceChangeListener mChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            mHasChanges = true;
            return true;
        }
    };
}
