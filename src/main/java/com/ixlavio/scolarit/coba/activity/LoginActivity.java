/*
 * Signs a user in through a chain of network steps, each started from the success callback of the
 * one before. The order is: service availability, login with token storage, access check, user
 * fetch with local data reset and minimal version check, sessions, push token registration, then
 * MainActivity. The progress bar climbs through 5, 20, 40, 60, 80, 90, 95 and 100 as the steps
 * succeed. Most failures kill the session, bring back the validate button and show a dialog. Two
 * fixed credential pairs switch the backend environment instead of signing in.
 */
package com.ixlavio.scolarit.coba.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseActivity;
import com.ixlavio.scolarit.coba.callbacks.GenericCallback;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.events.GetPushTokenEvent;
import com.ixlavio.scolarit.coba.events.NoInternetEvent;
import com.ixlavio.scolarit.coba.model.network.BaseNetworkModel;
import com.ixlavio.scolarit.coba.model.network.NetworkAccessAllowed;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkLogin;
import com.ixlavio.scolarit.coba.model.network.NetworkSession;
import com.ixlavio.scolarit.coba.model.network.NetworkUser;
import com.ixlavio.scolarit.coba.network.UpdateManager;
import com.ixlavio.scolarit.coba.push.PushHelper;
import com.ixlavio.scolarit.coba.push.RegistrationIntentService;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.UserHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

  @Bind(R.id.header_text)
  TextView mHeaderText;

  @Bind(R.id.login_text)
  AppCompatEditText mLoginText;

  @Bind(R.id.password_text)
  AppCompatEditText mPasswordText;

  @Bind(R.id.validate_button)
  Button mValidateButton;

  @Bind(R.id.progress_bar)
  ProgressBar mProgressBar;

  private static final String TAG = LoginActivity.class.getName();

  /**
   * Trimmed login of the last accepted sign-in, empty until the login call succeeds. It is
   * compared with and then saved as PREF_USER_LOGIN once the user fetch succeeds.
   */
  private String mLogin = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);

    trackGA(R.string.ga_screen_activity_login);
  }

  /**
   * Back always opens ChooseTypeActivity and closes this screen, instead of returning to whatever
   * was below it in the stack.
   */
  @Override public void onBackPressed() {
    Intent i = new Intent(this, ChooseTypeActivity.class);
    startActivity(i);
    finish();
  }

  @OnClick(R.id.validate_button)
  void onValidateClick() {
    // The bar appears at 5 and the button is hidden before any request, so the button cannot be
    // pressed again while the chain runs.
    updateProgressBar(5);
    showProgressBar(true);

    // Input matching an environment-switch pair never reaches the server. Only other input goes
    // through the service check and then the login.
    if (!checkSwitchEnv()) {
      checkServiceAvailable();
    }
  }

  /**
   * Returns true and starts that switch when the trimmed fields match one of the two fixed pairs.
   * Otherwise it returns false with no side effect.
   */
  private boolean checkSwitchEnv() {
    boolean switchEnv = true;
    String login = mLoginText.getText().toString().trim();
    String password = mPasswordText.getText().toString().trim();

    if (login.equals("testenv") && password.equals("testenv4!")) {
      switchEnv(Constants.ENV.TEST);
    } else if (login.equals("prodenv") && password.equals("prodenv4!")) {
      switchEnv(Constants.ENV.PROD);
    } else {
      switchEnv = false;
    }
    return switchEnv;
  }

  @Override @Subscribe public void noInternetEvent(NoInternetEvent event) {
    super.noInternetEvent(event);
    // Beyond the base handling, the validate button comes back so the user can retry after
    // connectivity is lost mid-chain.
    showProgressBar(false);
  }

  private void loginUser() {
    final String login = mLoginText.getText().toString().trim();
    final String password = mPasswordText.getText().toString().trim();

    // The values read here are the trimmed texts at call time. Later steps use the login kept on
    // success, so editing the field mid-chain does not change what they see.
    mNetworkManager.login(login, password, new GenericNetworkCallback<NetworkLogin>() {
      @Override public void onNetworkResult(NetworkLogin data) {
        updateProgressBar(40);

        // Save token
        Prefs.putString("PREF_TOKEN", data.getAccess_token());
        // Expiry is stored as an absolute time in seconds. For example, a clock of 1,000,000,000
        // ms gives 1,000,000 s, and with expires_in 3600 the stored value is 1,003,600.
        Prefs.putLong("PREF_TOKEN_VALIDITY",
            (System.currentTimeMillis() / 1000L) + data.getExpires_in());

        // mLogin changes only after the server accepted the credentials, so a failed attempt never
        // alters the login that the database reset compares against.
        mLogin = login;
        Crashlytics.setUserIdentifier(login);

        checkAccessAllowed();
      }

      @Override public void onNetworkError(NetworkError error) {
        showProgressBar(false);
        // A null error hides the bar but shows no dialog. A missing description falls back to the
        // generic error text.
        if (error != null) {
          showAlertDialog(R.string.login_fail_title, error.getError_description() == null ? mLangUtils.getString(
              R.string.general_error_occurred) : error.getError_description(), R.string.general_ok, null);
        }
      }
    });
  }

  /**
   * Stores the lowercased environment name, resets update and colour state and clears the stored
   * service URL, then unregisters the push token. The success dialog appears only after
   * unregistering succeeds. On error the preferences written here stay written while the failure
   * dialog is shown.
   */
  private void switchEnv(final Constants.ENV env) {
    showProgressDialog();
    Prefs.putString("CURRENT_ENV", env.name().toLowerCase());
    UpdateManager.resetAll();
    ColorManager.getInstance().reset();
    Prefs.putString("WEBSERVICE_URL", null);
    PushHelper.unRegisterPushToken(new GenericCallback() {
      @Override public void onSuccess() {
        showSwitchEnvDialog(env);
      }

      @Override public void onError() {
        showAlertDialog(R.string.logout_fail_title, mLangUtils.getString(R.string.general_error_occurred),
            R.string.general_ok, null);
        hideProgressDialog();
        showProgressBar(false);
      }
    });
  }

  private void showSwitchEnvDialog(Constants.ENV env) {
    hideProgressDialog();
    showAlertDialog(R.string.general_success,
        mLangUtils.getString(R.string.login_switch_env_message, env.name()), R.string.general_ok,
        new DialogInterface.OnClickListener() {
          // Confirming restarts the app flow at SplashscreenActivity and closes the login screen.
          @Override public void onClick(DialogInterface dialog, int which) {
            Intent i = new Intent(LoginActivity.this, SplashscreenActivity.class);
            startActivity(i);
            finish();
          }
        });
  }

  /**
   * Local data is wiped whenever the login that signed in differs from the last saved one. An empty
   * saved value also counts as different.
   */
  private void resetDatabaseInNeeded() {
    // Compare last saved login with the current one
    String savedLogin = Prefs.getString("PREF_USER_LOGIN", "");
    if (!savedLogin.equals(mLogin)) {
      Logg.d(TAG, "resetDatabase is needed");
      // Update and colour state are reset together with the database, the same pair an environment
      // switch clears.
      mDatabaseManager.clearDB();
      UpdateManager.resetAll();
      ColorManager.getInstance().reset();
    }
  }

  private void showProgressBar(boolean state) {
    // Button and bar are mutually exclusive: true hides the button and shows the bar, false does
    // the reverse.
    mValidateButton.setVisibility(state ? View.GONE : View.VISIBLE);
    mProgressBar.setVisibility(state ? View.VISIBLE : View.GONE);
  }

  private void updateProgressBar(int value) {
    mProgressBar.setProgress(value);
  }

  /**
   * A granted result continues to the user fetch. A refusal kills the session and shows the
   * server's own message, while a network error shows the generic user-info failure text.
   */
  private void checkAccessAllowed() {
    mNetworkManager.checkAccessAllowed(new GenericNetworkCallback<NetworkAccessAllowed>() {
      @Override public void onNetworkResult(NetworkAccessAllowed data) {
        updateProgressBar(60);
        if (data.isAccessGranted()) {
          startUserUpdate();
        } else {
          killSession();
          showProgressBar(false);

          showAlertDialog(R.string.login_fail_title, data.getMessage(), R.string.general_ok,
              null);
        }
      }

      @Override public void onNetworkError(NetworkError error) {
        killSession();
        showProgressBar(false);

        showAlertDialog(R.string.login_fail_title,
            mLangUtils.getString(R.string.login_user_info_fail_message), R.string.general_ok,
            null);
      }
    });
  }

  /**
   * First network step. A service-not-available flag stops the chain with the update-system
   * dialog; any other result proceeds to loginUser.
   */
  private void checkServiceAvailable() {
    mNetworkManager.checkServiceAvailable(new GenericNetworkCallback<BaseNetworkModel>() {
      @Override public void onNetworkResult(BaseNetworkModel data) {
        updateProgressBar(20);
        if (data.isServiceNotAvailable()) {
          killSession();
          showProgressBar(false);

          showAlertDialog(R.string.update_system_title,
              mLangUtils.getString(R.string.update_system_message), R.string.general_ok, null);
        } else {
          loginUser();
        }
      }

      @Override public void onNetworkError(NetworkError error) {
        killSession();
        showProgressBar(false);

        showAlertDialog(R.string.login_fail_title,
            mLangUtils.getString(R.string.login_user_info_fail_message), R.string.general_ok,
            null);
      }
    });
  }

  private void startUserUpdate() {
    mNetworkManager.getUser(new GenericNetworkCallback<NetworkUser>() {
      @Override public void onNetworkResult(NetworkUser data) {
        updateProgressBar(80);
        Logg.i(TAG, "user done = " + data);
        // The reset runs before the new login is saved, because it compares against the previously
        // saved value; swapping these lines would make the check always match.
        resetDatabaseInNeeded();
        Prefs.putString("PREF_USER_LOGIN", mLogin);

        // If the package lookup fails, the version code stays 0, so any positive minimal version
        // blocks sign-in. For example, a minimum of 12 against an installed 10 blocks, while 10
        // against 10 continues.
        int currentVersionCode = 0;
        try {
          PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
          currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }

        if (data.getMinimalSupportedVersion() > currentVersionCode) {
          shouldUpdate();
        } else {
          getSessions();
        }
      }

      @Override public void onNetworkError(NetworkError error) {
        killSession();
        showProgressBar(false);

        showAlertDialog(R.string.login_fail_title,
            mLangUtils.getString(R.string.login_user_info_fail_message), R.string.general_ok,
            null);
      }
    });
  }

  /**
   * Ends the attempt on this screen: the user sees the update message, the session is killed and
   * the button returns.
   */
  private void shouldUpdate() {
    showAlertDialog(R.string.login_fail_title,
        mLangUtils.getString(R.string.login_user_info_fail_update), R.string.general_ok, null);
    killSession();
    showProgressBar(false);
  }

  private void getSessions() {
    // Sessions are requested for the stored period schedule and the selected user key. Success and
    // failure both lead to push registration, so a sessions error never blocks sign-in.
    mNetworkManager.getSessions(Prefs.getString("PREF_USER_PERIOD_SCHEDULE", ""),
        UserHelper.getSelectedUserKey(), new GenericNetworkCallback<List<NetworkSession>>() {
          @Override public void onNetworkResult(List<NetworkSession> data) {
            updateProgressBar(90);
            ColorManager.getInstance().findColor("");

            startPushRegistrationProcess();
          }

          @Override public void onNetworkError(NetworkError error) {
            // Fail silently
            startPushRegistrationProcess();
          }
        });
  }

  protected void startPushRegistrationProcess() {
    Logg.i(TAG, "gcm PushHelper.getPushToken = " + PushHelper.getPushToken());
    // With categories chosen, the service is started and the chain waits until a GetPushTokenEvent
    // reaches onGetPushToken. Without categories, sign-in finishes at once.
    if (PushHelper.hasChooseCategories()) {
      updateProgressBar(95);
      Logg.i(TAG, "start RegistrationIntentService");
      Intent intent = new Intent(this, RegistrationIntentService.class);
      startService(intent);
    } else {
      Logg.i("push", "no action");
      onPushDone();
    }
  }

  private void sendPushToken(String token) {
    // Registration success finishes sign-in. An error aborts it, hiding the bar, killing the
    // session and showing the push failure message.
    PushHelper.registerPushToken(token, new GenericCallback() {
      @Override public void onSuccess() {
        onPushDone();
      }

      @Override public void onError() {
        showProgressBar(false);
        killSession();

        showAlertDialog(R.string.login_fail_title,
            mLangUtils.getString(R.string.login_fail_push_message), R.string.general_ok, null);
      }
    });
  }

  @Subscribe public void onGetPushToken(GetPushTokenEvent event) {
    Logg.i(TAG, "onGetPushToken token=" + event.getToken());
    // A token equal to the stored one skips the server call unless the force flag is set. A
    // changed or forced token goes through sendPushToken.
    if (event.getToken().equals(PushHelper.getPushToken())) {
      // Token was not modified and we don't want to send it at next step
      // Let's go straight on next step
      if (!PushHelper.getForceSendToServer()) {
        onPushDone();
        return;
      }
    }

    // Save new Gcm token
    sendPushToken(event.getToken());
  }

  /**
   * Common end of every successful path, whether or not a push token was sent.
   */
  protected void onPushDone() {
    updateProgressBar(100);
    loginFinished();
  }

  private void loginFinished() {
    Intent i = new Intent(LoginActivity.this, MainActivity.class);
    startActivity(i);
    // Finishing removes the login screen, so back from MainActivity does not return here.
    finish();
  }
}
