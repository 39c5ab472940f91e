/*
 * Gives home-screen fragments a shared way to turn a tapped feature into navigation. Once
 * NavigationManager.allowed approves the feature, handleItemClick records the tapped user's key as
 * the selected user. It then either replaces MainActivity's main fragment through loadMainFragment
 * or starts IdCardActivity or WriteMessageActivity. loadMainFragment casts the host to
 * MainActivity, so these fragments must be attached to that activity.
 */
package com.ixlavio.scolarit.coba.fragment;

import android.content.Intent;

import com.ixlavio.scolarit.coba.activity.IdCardActivity;
import com.ixlavio.scolarit.coba.activity.MainActivity;
import com.ixlavio.scolarit.coba.activity.WriteMessageActivity;
import com.ixlavio.scolarit.coba.base.BaseFragment;
import com.ixlavio.scolarit.coba.model.HomeObject;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.NavigationManager;
import com.ixlavio.scolarit.coba.utils.UserHelper;

public class BaseHomeFragment extends BaseFragment {

    /**
     * When a menu feature is clicked
     */
    protected void handleItemClick(HomeObject homeObject, String uniqueKey) {
        // When the feature is not allowed, nothing happens and the selected user stays unchanged.
        if (NavigationManager.allowed(getActivity(), homeObject.getFeature())) {
            // The user is selected before switching, so it is already set when the target screen
            // opens.
            UserHelper.setSelectedUser(uniqueKey);
            // Only the listed features navigate. Any other feature still changes the selected user
            // but opens nothing.
            switch (homeObject.getFeature()) {
                case EMAILS:
                    loadMainFragment(Constants.MENU_FRAGMENT.EMAILS);
                    break;
                case AGENDA:
                    loadMainFragment(Constants.MENU_FRAGMENT.AGENDA);
                    break;
                case SESSION:
                    loadMainFragment(Constants.MENU_FRAGMENT.SESSION);
                    break;
                case ABSENCES:
                    loadMainFragment(Constants.MENU_FRAGMENT.ABSENCES);
                    break;
                case STUDENT_ID:
                    // The ID card and message writing open as separate activities, while every
                    // other feature replaces the main fragment.
                    startActivity(new Intent(getContext(), IdCardActivity.class));
                    break;
                case SUIVI:
                    loadMainFragment(Constants.MENU_FRAGMENT.FOLLOW_UP);
                    break;
                case RECHERCHE:
                    loadMainFragment(Constants.MENU_FRAGMENT.SEARCH);
                    break;
                case CANCELED_SESSIONS:
                    loadMainFragment(Constants.MENU_FRAGMENT.CANCELED_SESSIONS);
                    break;
                case SEND_MESSAGE:
                    startActivity(new Intent(getActivity(), WriteMessageActivity.class));
                    break;
            }
        }
    }

    /**
     * Load fragment into Activity fragment container
     */
    protected void loadMainFragment(Constants.MENU_FRAGMENT fragmentToLoad) {
        ((MainActivity) getActivity()).loadMainFragment(fragmentToLoad, true);
    }
}
