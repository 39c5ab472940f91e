/*
 * Notification settings screen: on open it snapshots eight notification flags from Prefs, may
 * fetch the server's notification settings behind a progress dialog, then shows
 * NotificationPreferenceFragment in the content area. Leaving through back or the home arrow asks
 * the fragment for changes; if there are any, the current flag values are posted to the server and
 * the screen closes only on success. On a failed post the snapshot is written back to Prefs and
 * the screen stays open, so the snapshot must be taken before the user edits anything.
 */
package com.ixlavio.scolarit.coba.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.fragment.NotificationPreferenceFragment;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkListNotifications;
import com.ixlavio.scolarit.coba.network.UpdateManager;

public class SettingsActivity extends BaseActivity{
	/**
	 * Stays null until loadFragment runs, so a back press before then skips the server save and
	 * just leaves.
	 */
	private NotificationPreferenceFragment mFragment;

	/*
	 * Variables sauvegardées
	 */
	private boolean mSavedMessage;
	private boolean mSavedMessageCollege;
	private boolean mSavedResources;
	private boolean mSavedResults;
	private boolean mSavedSessionAbsence;
	private boolean mSavedCanceledSession;
	private boolean mSavedSessionMoved;
	private boolean mSavedSessionFollowUp;

	// =============================================================================================
	// Override
	// =============================================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// activation du bouton home
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		// Snapshot first, so a rollback baseline exists even when loadData skips the network and
		// goes straight to the fragment.
		initSavedValues();
		loadData();

		setTitle(R.string.preference_activity);

		trackGA(R.string.ga_screen_fragment_settings);
	}

	// =============================================================================================
	// Private methods
	// =============================================================================================

	/**
	 * Récupères les notifications actuelles depuis le serveur
	 */
	private void loadData(){
		// When the notification refresh is not allowed, the fragment is built from the local
		// values alone.
		if (UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.NOTIFICATIONS, false)) {
			showProgressDialog();
			mNetworkManager.getNotificationsSettings(new GenericNetworkCallback<NetworkListNotifications>(){
				@Override
				public void onNetworkResult(NetworkListNotifications data){
					hideProgressDialog();

					// The response object is not read here; the snapshot is taken again from Prefs
					// just before the fragment is shown.
					initSavedValues();

					loadFragment();
				}

				@Override
				public void onNetworkError(NetworkError error){
					hideProgressDialog();
					// On error no fragment is loaded; the generic alert appears only if
					// handleServiceNotAvailable did not already handle the error.
					if (!handleServiceNotAvailable(error)) {
						showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_update_error),
								R.string.general_cancel, null);
					}
				}
			});
		} else {
			loadFragment();
		}

	}

	/**
	 * Chargement du Fragment
	 */
	private void loadFragment(){
		mFragment = new NotificationPreferenceFragment();
		// The reply can arrive after the activity starts finishing, so the commit is skipped then;
		// commitAllowingStateLoss avoids a crash when state was already saved.
		if(!isFinishing()){
			getFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * On initialise les variables sauvegardées dans les préférences
	 */
	private void initSavedValues(){
		// Every flag defaults to true when absent; sendToServer reads the same keys with the same
		// default, so an untouched flag is sent unchanged.
		mSavedMessage = Prefs.getBoolean("notification_new_message", true);
		mSavedMessageCollege = Prefs.getBoolean("notification_new_college_message", true);
		mSavedResources = Prefs.getBoolean("notification_new_resource", true);
		mSavedResults = Prefs.getBoolean("notification_new_result", true);

		mSavedCanceledSession = Prefs.getBoolean("notification_canceled_session", true);
		mSavedSessionMoved = Prefs.getBoolean("notification_session_move", true);
		mSavedSessionAbsence = Prefs.getBoolean("notification_session_absence", true);
		mSavedSessionFollowUp = Prefs.getBoolean("notification_session_follow_up", true);
	}

	/**
	 * Quand on fait retour, si on a des changements à faire avec le serveur, on les envoie.
	 */
	@Override
	public void onBackPressed(){

		if(mFragment != null && mFragment.hasChanges()){
			// super is not called on this path: the activity closes only from the success callback
			// in sendToServer.
			sendToServer();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){

		switch (item.getItemId()){
			case android.R.id.home:
				// The up arrow goes through onBackPressed, so pending changes are sent the same
				// way.
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Envoi des modification au serveur
	 */
	private void sendToServer(){
		showProgressDialog();

		// Récupération des préférences
		boolean message = Prefs.getBoolean("notification_new_message", true);
		boolean messageCollege = Prefs.getBoolean("notification_new_college_message", true);
		boolean resource = Prefs.getBoolean("notification_new_resource", true);
		boolean result = Prefs.getBoolean("notification_new_result", true);
		boolean sessionCanceled = Prefs.getBoolean("notification_canceled_session", true);
		boolean sessionMoved = Prefs.getBoolean("notification_session_move", true);
		boolean sessionAbsence = Prefs.getBoolean("notification_session_absence", true);
		boolean sessionFollowUp = Prefs.getBoolean("notification_session_follow_up", true);

		// The booleans are positional; their order must follow the parameter order of
		// sendNotificationRegistrations.
		mNetworkManager.sendNotificationRegistrations(message, messageCollege, resource, result, sessionCanceled,
				sessionMoved, sessionAbsence, sessionFollowUp, new GenericNetworkCallback<NetworkGenericResponse> (){
					@Override
					public void onNetworkResult(NetworkGenericResponse data){
						hideProgressDialog();
						finish();
					}

					@Override
					public void onNetworkError(NetworkError error){
						hideProgressDialog();
						if (!handleServiceNotAvailable(error)) {
							// On avertit l'utilisateur que l'enregistrement ne s'est pas fait
							showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_cant_save),
									R.string.general_ok, null);
						}
						// Annulation des modification
						Prefs.putBoolean("notification_new_message", mSavedMessage);
						// Restores the snapshot from initSavedValues whether or not the alert was
						// shown, so local prefs go back to their state before the edit.
						Prefs.putBoolean("notification_new_college_message", mSavedMessageCollege);
						Prefs.putBoolean("notification_new_resource", mSavedResources);
						Prefs.putBoolean("notification_new_result", mSavedResults);
						Prefs.putBoolean("notification_canceled_session", mSavedCanceledSession);
						Prefs.putBoolean("notification_session_move", mSavedSessionMoved);
						Prefs.putBoolean("notification_session_absence", mSavedSessionAbsence);
						Prefs.putBoolean("notification_session_follow_up", mSavedSessionFollowUp);
					}
				});
	}

}
