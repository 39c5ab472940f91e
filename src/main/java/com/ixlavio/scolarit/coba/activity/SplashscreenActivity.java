/*
 * Launch screen that requires WRITE_EXTERNAL_STORAGE, then resolves the web service URL, may
 * download the translation file, and finally opens MainActivity or ChooseTypeActivity depending on
 * NetworkManager.isTokenValid(). Each asynchronous step continues from its callback:
 * startUpdateProcess, getUrl, startTranslationUpdate, continueNavigation, with openProblemActivity
 * taking over when no URL can be obtained. Startup state lives in Prefs: WEBSERVICE_URL,
 * CURRENT_ENV, PREF_TOKEN_VALIDITY and PREF_LAST_REFRESH timestamps. Each step is appended to a
 * hidden debug text view.
 */
package com.ixlavio.scolarit.coba.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericCallback;
import com.ixlavio.scolarit.coba.callbacks.PushNetworkCallback;
import com.ixlavio.scolarit.coba.events.NoInternetEvent;
import com.ixlavio.scolarit.coba.model.network.NetworkPushError;
import com.ixlavio.scolarit.coba.model.network.NetworkUrl;
import com.ixlavio.scolarit.coba.network.NetworkManager;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.push.PushHelper;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.views.WTextView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SplashscreenActivity extends BaseActivity{
	private static final String TAG = SplashscreenActivity.class.getName();

	@Bind(R.id.step_debug_text)
	WTextView mDebugText;

	// =============================================================================================
	// Override
	// =============================================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		// Must run before any setDebugText call, since mDebugText is null until bound.
		ButterKnife.bind(this);

		// Hidden, yet setDebugText keeps appending, so the view's text holds the full trace of
		// steps.
		mDebugText.setVisibility(View.GONE);

		// When the permission is missing, the update process resumes from
		// onRequestPermissionsResult instead.
		if (checkPermissions()) {
			startUpdateProcess();
		}

		setDebugText("waiting.");
		Logg.d(TAG, "push token available = " + (PushHelper.getPushToken() != null));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		setDebugText("[onRequestPermissionsResult requestCode="+requestCode);
		switch (requestCode) {
			// The request code passed in checkPermissions; both must match.
			case Constants.REQUEST_CODE_ASK_PERMISSIONS:
				// An empty grantResults counts as a denial; only the first entry matters because a
				// single permission is requested.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setDebugText("[onRequestPermissionsResult OK");
					startUpdateProcess();
				} else {
					setDebugText("[FAILED] onRequestPermissionsResult failed, retry");
					showAlertDialog(R.string.permission_dialog_brightness_title, mLangUtils.getString(R.string.permission_denied_write_storage), R.string.general_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							checkPermissions();
						}
					});
				}
				break;
			default:
				setDebugText("[FAILED] onRequestPermissionsResult default case");
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	// =============================================================================================
	// Private methods
	// =============================================================================================
	private boolean checkPermissions() {
		// Returns true only if the permission is already held; otherwise it fires the request and
		// returns false.
		boolean permOK = false;
		setDebugText("[check permissions");
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					Constants.REQUEST_CODE_ASK_PERMISSIONS);
			Logg.e(TAG, " permission denied for WRITE_EXTERNAL_STORAGE");
			setDebugText("permission denied for WRITE_EXTERNAL_STORAGE");
		} else {
			setDebugText("permission accepted for WRITE_EXTERNAL_STORAGE");
			Logg.e(TAG, " permission accepted for WRITE_EXTERNAL_STORAGE");
			permOK = true;
		}
		return permOK;
	}

	private void setDebugText(String addText) {
		// Appends a newline then the text, so the first entry starts on a blank line.
		mDebugText.setText(mDebugText.getText().toString()+"\n"+addText);
	}

	private void startUpdateProcess() {
		// Computed before the URL step so every branch can reuse it: requires a network connection
		// and UpdateManager allowing TRANSLATIONS for the current language.
		boolean needTranslationUpdate =
				NetworkManager.isNetworkAvailable(this)
						&& UpdateManager.allowToStartUpdate(
						UpdateManager.FEATURE.TRANSLATIONS, false,
						LangUtils.getCurrentLanguage());
		setDebugText("start update process needTranslationUpdate="+needTranslationUpdate);
		Logg.d(TAG, "start update process needTranslationUpdate=" + needTranslationUpdate);
		// Fetches the URL when none is stored or a URL refresh is allowed; otherwise the stored
		// URL is reused.
		if ((Prefs.getString("WEBSERVICE_URL", null) == null) || UpdateManager.allowToStartUpdate(UpdateManager.FEATURE.URL, false)) {
			Logg.d(TAG, "get url");
			setDebugText("get url...");
			final boolean translationUpdateNeeded = needTranslationUpdate;
			getUrl(new PushNetworkCallback<NetworkUrl>() {
				@Override
				public void onNetworkResult(NetworkUrl data) {
					Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.URL, System.currentTimeMillis()); // persistance
					setDebugText("get url success");
					if (translationUpdateNeeded) {
						startTranslationUpdate();
					} else {
						continueNavigation();
					}
				}

				@Override
				public void onNetworkError(NetworkPushError error) {
					Logg.e(TAG, "get url error");
					setDebugText("get url error");
					try {
						// On a failed fetch, init is retried and the flow continues only if a
						// WEBSERVICE_URL is present afterwards.
						mNetworkManager.init();
					} catch (Exception e) {
						setDebugText("get url error : " + e.getMessage());
						e.printStackTrace();
						// A null WEBSERVICE_URL forces the fetch in startUpdateProcess on the next
						// launch.
						Prefs.putString("WEBSERVICE_URL", null);
						openProblemActivity();
						return;
					}
					if (Prefs.getString("WEBSERVICE_URL", null) != null) {
						if (translationUpdateNeeded) {
							startTranslationUpdate();
						} else {
							continueNavigation();
						}
					} else {
						openProblemActivity();
					}
				}
			});
		} else {
			if (needTranslationUpdate) {
				startTranslationUpdate();
			} else {
				continueNavigation();
			}
		}
	}

	@Override
	@Subscribe
	public void noInternetEvent(NoInternetEvent event) {
		hideProgressDialog();
		Logg.w(TAG, "noInternetEvent");
		setDebugText("[FAILED] No internet");
		// Without internet the app still proceeds if a URL is stored; with none, the alert closes
		// the activity.
		if (Prefs.getString("WEBSERVICE_URL", null) != null) {
			continueNavigation();
		} else {
			showAlertDialog(R.string.general_error, mLangUtils.getString(R.string.general_no_internet), R.string.general_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
	}

	/**
	 * Récupère l'url du Webservice en fonction de l'environement de travail
	 * @param callback
	 */
	private void getUrl(PushNetworkCallback<NetworkUrl> callback) {
		try {
			// CURRENT_ENV defaults to the lowercased name of Constants.ENV.PROD, that is "prod".
			mNetworkManager.getWebserviceUrl(Prefs.getString("CURRENT_ENV", Constants.ENV.PROD.name().toLowerCase()), callback);
		} catch (Exception e) {
			setDebugText("get url error getting ws url : " + e.getMessage());
			e.printStackTrace();
			Prefs.putString("WEBSERVICE_URL", null);
			openProblemActivity();
		}
	}

	/**
	 * Télécharge le fichier json des traductions
	 */
	private void startTranslationUpdate() {
		setDebugText("translation update... ");
		Logg.d(TAG, "downloadFile");
		LangUtils.getInstance().downloadFile(new GenericCallback() {
			@Override
			public void onSuccess() {
				// Posted to the UI thread because setDebugText touches a view and
				// continueNavigation starts an activity.
				SplashscreenActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setDebugText("translation update done");

						// remove all this conf so they will update allowed next time
						Map<String, ?> allPrefs = Prefs.getAll();
						for (Map.Entry<String, ?> prefEntry : allPrefs.entrySet()) {
							String prefKey = prefEntry.getKey();
							// Every key starting with PREF_LAST_REFRESH is removed, the URL
							// timestamp included, because the inner loop reaches TRANSLATIONS for
							// each such key.
							if (prefKey.startsWith("PREF_LAST_REFRESH")) {
								for (UpdateManager.FEATURE feat : UpdateManager.FEATURE.values()) {
									if (feat == UpdateManager.FEATURE.TRANSLATIONS) {
										Prefs.remove(prefKey);
										Logg.i(TAG, "remove key="+prefKey);
										break;
									}
								}
							}
						}

						// set date of the update but with the language in the key
						Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.TRANSLATIONS + LangUtils.getCurrentLanguage(), System.currentTimeMillis());

						continueNavigation();
					}
				});
			}

			@Override
			public void onError() {
				SplashscreenActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Logg.e(TAG, "--- Can't get translation file ! ---");
						setDebugText("[FAILED] translation update failed");
						// Navigation continues as on success, but no refresh timestamps are
						// touched.
						continueNavigation();
					}
				});
			}
		});
	}

	/**
	 * Redirige l'utilisateur vers la suite de son parcours
	 */
	private void continueNavigation() {
		//Loading de l'activité selon si l'utilisateur est connecté ou non
		Intent intent;
		// Stored validity minus current epoch seconds, e.g. 1000 stored at 400 gives 600; a
		// missing pref gives a negative value. Only logged; the branch uses isTokenValid.
		long validity = Prefs.getLong("PREF_TOKEN_VALIDITY", 0L) - System.currentTimeMillis()/1000L;
		Logg.d(TAG, "pref token="+Prefs.getLong("PREF_TOKEN_VALIDITY", 0L)+" ms="+System.currentTimeMillis()/1000L+" tokenValidity "+ validity+" hours");
		if (NetworkManager.isTokenValid()) {
			setDebugText("navigation to main activity");
			intent = new Intent(this, MainActivity.class);
		} else {
			setDebugText("navigation to main login");
			intent = new Intent(this, ChooseTypeActivity.class);
		}

		startActivity(intent);
		// Removes the splash screen, so back from the next screen does not return here.
		finish();
	}
}
