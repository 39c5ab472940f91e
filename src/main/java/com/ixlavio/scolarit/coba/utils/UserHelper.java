/*
 * Reads and writes the selected-user key in preferences and derives the current picture and the
 * student count from the local database. Changing the selection also posts a SelectedUserChanged
 * event so that listeners can refresh.
 */
package com.ixlavio.scolarit.coba.utils;

import android.util.Log;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.events.EventManager;
import com.ixlavio.scolarit.coba.events.SelectedUserChanged;
import com.ixlavio.scolarit.coba.model.InfoStudent;

import java.util.List;

public class UserHelper {

    private static final String TAG = UserHelper.class.getName();

    /**
     * The key is saved before the event is posted, so a listener that calls getSelectedUserKey
     * while handling the event gets the new key.
     */
    public static void setSelectedUser(String key) {
        Prefs.putString("PREF_SELECTED_USER", key);

        // notify listeners of the selection change
        EventManager.getInstance().postToBus(new SelectedUserChanged(key));
    }

    public static String getSelectedUserKey() {
        return Prefs.getString("PREF_SELECTED_USER", "");
    }

    public static String getUserPicture() {
        String currentUser = getSelectedUserKey();

        Log.d(TAG, "getSelectedUserPicture = " + currentUser);

        InfoStudent student = DatabaseManager.getInstance().getInfoStudent(currentUser);
        // When the database has no student for the selected key, the picture comes from the
        // PREF_USER_PICTURE_URL preference instead.
        return (student == null) ? Prefs.getString("PREF_USER_PICTURE_URL", "") : student.getPhoto();
    }

    public static int getUserCount() {
        List<InfoStudent> studentList = DatabaseManager.getInstance().getInfoStudents();
        // A null list from the database counts as zero students.
        return (studentList == null) ? 0 : studentList.size();
    }

}
