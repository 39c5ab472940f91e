/*
 * Keeps push state in Prefs and drives the server calls that register or unregister the device
 * push token and fetch notification history. Every server call first goes through
 * requestWebserviceToken, which reuses the stored web-service token while its validity, in seconds
 * since the epoch, lies in the future, and otherwise requests a new one. If the server call then
 * fails with HTTP 403 on the first attempt, destroyWsToken zeroes the validity and the whole flow
 * runs once more, forcing a fresh token. A second failure goes to the caller's onError. The user's
 * category switches are packed into a bitmask that is sent with the registration.
 */
package com.ixlavio.scolarit.coba.push;

import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.callbacks.GenericCallback;
import com.ixlavio.scolarit.coba.callbacks.PushNetworkCallback;
import com.ixlavio.scolarit.coba.model.network.NetworkNotificationsResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkPushError;
import com.ixlavio.scolarit.coba.model.network.NetworkPushLoginResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkPushResponse;
import com.ixlavio.scolarit.coba.network.NetworkManager;
import com.ixlavio.scolarit.coba.utils.Logg;

import java.net.HttpURLConnection;
import java.util.Calendar;

public class PushHelper {

    private static final String TAG = PushHelper.class.getName();

    private static final String PREF_PUSH_TOKEN = "PREF_PUSH_TOKEN";
    private static final String PREF_WS_TOKEN = "PREF_WS_TOKEN";
    private static final String PREF_WS_TOKEN_VALIDITY = "PREF_WS_TOKEN_VALIDITY";
    private static final String PREF_FORCE_SEND_SERVER = "PREF_FORCE_SEND_SERVER";

    /**
     * These are bit positions inside the mask built by getPushCategoriesValue, which is the int
     * given to registerPush, so moving a position changes the meaning of the value sent.
     */
    private static final int BIT_NOTIFICATION_MESSAGE = 0;
    private static final int BIT_NOTIFICATION_COLLEGE_MESSAGE = 1;
    private static final int BIT_NOTIFICATION_DOCUMENT = 2;
    private static final int BIT_NOTIFICATION_RESOURCE = 3;
    private static final int BIT_NOTIFICATION_RESULT = 4;
    private static final int BIT_NOTIFICATION_CANCELED_SESSION = 5;
    private static final int BIT_NOTIFICATION_MOVED_SESSION = 6;

    public static void setPushToken(String token) {
        Prefs.putString(PREF_PUSH_TOKEN, token);
    }

    public static String getPushToken() {
        return Prefs.getString(PREF_PUSH_TOKEN, null);
    }

    public static void setWsToken(String token) {
        Prefs.putString(PREF_WS_TOKEN, token);
    }

    public static void setWsTokenValidity(long validity) {
        Prefs.putLong(PREF_WS_TOKEN_VALIDITY, validity);
    }

    public static long getWsTokenValidity() {
        // The default of -1 is never later than the current time, so the first server call always
        // requests a web-service token.
        return Prefs.getLong(PREF_WS_TOKEN_VALIDITY, -1);
    }

    public static String getWsToken() {
        return Prefs.getString(PREF_WS_TOKEN, null);
    }

    public static void setForceSendToServer(boolean send) {
        Prefs.putBoolean(PREF_FORCE_SEND_SERVER, send);
    }

    public static boolean getForceSendToServer() {
        return Prefs.getBoolean(PREF_FORCE_SEND_SERVER, false);
    }

    /**
     * Each enabled switch sets its own bit, and a disabled one ORs in 0. Unset switches count as
     * enabled, so a fresh install yields 127 (bits 0 to 6). With only "new message" (1) and "new
     * result" (16) turned off, the value is 127 - 1 - 16 = 110.
     */
    public static int getPushCategoriesValue() {
        int sum = 0;
        sum |= readSetting("notification_new_message") ? 1 << BIT_NOTIFICATION_MESSAGE : 0 << BIT_NOTIFICATION_MESSAGE;
        sum |= readSetting("notification_new_college_message") ? 1 << BIT_NOTIFICATION_COLLEGE_MESSAGE : 0 << BIT_NOTIFICATION_COLLEGE_MESSAGE;
        sum |= readSetting("notification_new_doc") ? 1 << BIT_NOTIFICATION_DOCUMENT : 0 << BIT_NOTIFICATION_DOCUMENT;
        sum |= readSetting("notification_new_resource") ? 1 << BIT_NOTIFICATION_RESOURCE : 0 << BIT_NOTIFICATION_RESOURCE;
        sum |= readSetting("notification_new_result") ? 1 << BIT_NOTIFICATION_RESULT : 0 << BIT_NOTIFICATION_RESULT;
        sum |= readSetting("notification_canceled_session") ? 1 << BIT_NOTIFICATION_CANCELED_SESSION : 0 << BIT_NOTIFICATION_CANCELED_SESSION;
        sum |= readSetting("notification_session_move") ? 1 << BIT_NOTIFICATION_MOVED_SESSION : 0 << BIT_NOTIFICATION_MOVED_SESSION;

        return sum;
    }

    /**
     * Returns false only when all seven switches are off, since the mask is then 0.
     */
    public static boolean hasChooseCategories() {
        return (getPushCategoriesValue() != 0);
    }

    private static boolean readSetting(String prefName) {
        // An unset switch reads as true, so every category is on by default.
        return Prefs.getBoolean(prefName, true);
    }

    public static void registerPushToken(final String pushToken, final GenericCallback callback) {
        registerPushToken(pushToken, callback, 0);
    }

    /**
     * tryCount is 0 on the first attempt and 1 on the single retry after a 403. The non-zero value
     * stops any further retries.
     */
    public static void registerPushToken(final String pushToken, final GenericCallback callback, final int tryCount) {
        requestWebserviceToken(new GenericCallback() {
            @Override
            public void onSuccess() {
                performRegisterPushTokenToServer(pushToken, callback, tryCount);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    private static void performRegisterPushTokenToServer(final String pushToken, final GenericCallback callback, final int tryCount) {
        NetworkManager.getInstance().registerPush(pushToken, getPushCategoriesValue(), new PushNetworkCallback<NetworkPushResponse>() {
            @Override
            public void onNetworkResult(NetworkPushResponse obj) {
                Logg.i(TAG, "onRegisterPushDone token = " + pushToken);

                // The push token is stored only after the server accepts it. unRegisterPushToken
                // and getHistory check this stored value to decide whether any server call is
                // needed.
                setPushToken(pushToken);
                callback.onSuccess();
            }

            @Override
            public void onNetworkError(NetworkPushError error) {
                // A 403 on the first attempt is treated as an expired web-service token. Any other
                // error, a null error, or a second 403 is reported to the caller.
                if (error != null && error.getError() == HttpURLConnection.HTTP_FORBIDDEN
                        && tryCount == 0) {
                    // try once again, and force refresh token
                    destroyWsToken();
                    registerPushToken(pushToken, callback, tryCount + 1);

                } else {
                    callback.onError();
                }
            }
        });
    }

    public static void unRegisterPushToken(final GenericCallback callback) {
        unRegisterPushToken(callback, 0);
    }

    public static void unRegisterPushToken(final GenericCallback callback, final int tryCount) {

        // With no stored push token there is nothing to remove on the server, so the call succeeds
        // without any network traffic.
        if (getPushToken() == null) {
            // no token to send to server
            callback.onSuccess();
        } else {
            requestWebserviceToken(new GenericCallback() {
                @Override
                public void onSuccess() {
                    performUnregisterPushTokenToServer(callback, tryCount);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
        }
    }

    private static void performUnregisterPushTokenToServer(final GenericCallback callback, final int tryCount) {
        NetworkManager.getInstance().unRegisterPush(new PushNetworkCallback<NetworkPushResponse>() {
            @Override
            public void onNetworkResult(NetworkPushResponse obj) {
                Logg.i(TAG, "onRegisterPushDone token = " + getPushToken());

                // Clearing the stored token makes later unregister and history calls succeed at
                // once without contacting the server.
                setPushToken(null);
                callback.onSuccess();
            }

            @Override
            public void onNetworkError(NetworkPushError error) {
                Logg.e(TAG, "performUnregisterPushTokenToServer error = " + error);

                if (error != null && error.getError() == HttpURLConnection.HTTP_FORBIDDEN
                        && tryCount == 0) {
                    // try once again, and force refresh token
                    destroyWsToken();
                    unRegisterPushToken(callback, tryCount + 1);

                } else {
                    callback.onError();
                }
            }
        });
    }

    public static void getHistory(final GenericCallback callback) {
        getHistory(callback, 0);
    }

    public static void getHistory(final GenericCallback callback, final int tryCount) {
        // As with unregistering, a device with no stored push token reports success without
        // fetching anything.
        if (getPushToken() == null) {
            // no token to send to server
            callback.onSuccess();
        } else {
            requestWebserviceToken(new GenericCallback() {
                @Override
                public void onSuccess() {
                    performGetHistoryFromServer(callback, tryCount);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
        }
    }

    private static void performGetHistoryFromServer(final GenericCallback callback, final int tryCount) {
        NetworkManager.getInstance().getNotifications(new PushNetworkCallback<NetworkNotificationsResponse>() {
            @Override
            public void onNetworkResult(NetworkNotificationsResponse response) {
                // The response body is not read here; onSuccess only signals that the request
                // completed.
                callback.onSuccess();
            }

            @Override
            public void onNetworkError(NetworkPushError error) {
                if (error != null && error.getError() == HttpURLConnection.HTTP_FORBIDDEN
                        && tryCount == 0) {
                    // try once again, and force refresh token
                    destroyWsToken();
                    getHistory(callback, tryCount + 1);

                } else {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The validity is compared with the current time in seconds, computed as milliseconds divided
     * by 1000. For example, with a validity of 1000 the token is reused at second 999 but
     * refreshed at second 1000.
     */
    private static void requestWebserviceToken(final GenericCallback callback) {
        Logg.d(TAG, "requestWebserviceToken getPushTokenValidity()=" + getWsTokenValidity() +
                " // now=" + Calendar.getInstance().getTime().getTime() / 1000);

        if (getWsTokenValidity() > Calendar.getInstance().getTime().getTime() / 1000) {
            Logg.i(TAG, "requestWebserviceToken token is still valid");

            callback.onSuccess();

        } else {
            NetworkManager.getInstance().requestPushToken(new PushNetworkCallback<NetworkPushLoginResponse>() {
                @Override
                public void onNetworkResult(NetworkPushLoginResponse obj) {
                    // The token and its validity are stored before onSuccess, so any later call
                    // made before the validity passes skips the token request.
                    setWsToken(obj.getToken());
                    setWsTokenValidity(obj.getTokenValidity());
                    callback.onSuccess();
                }

                @Override
                public void onNetworkError(NetworkPushError error) {
                    // A failed token request ends the flow with onError; the 403 retry happens
                    // only after a server call.
                    callback.onError();
                }
            });
        }
    }

    public static void destroyWsToken() {
        // Only the validity is reset. Zero is never in the future, so the next
        // requestWebserviceToken fetches a new token, while the old token string stays stored
        // until it is replaced.
        setWsTokenValidity(0);
    }
}
