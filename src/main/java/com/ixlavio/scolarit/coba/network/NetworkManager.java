/*
 * Wraps two Retrofit clients: a main web-service client whose base URL and bearer token come from
 * preferences, and a push-service client whose base URL is a string resource. Each request method
 * checks connectivity, enqueues an asynchronous call and, on success, often replaces cached rows
 * through DatabaseManager and stamps a PREF_LAST_REFRESH preference before handing the body to the
 * caller's callback. Failures reach the callback as a parsed NetworkError or NetworkPushError, or
 * as null when the call itself fails. A 401 from most main-service calls clears the token and
 * posts a LogoutEvent. The main client exists only after init runs, either at construction when
 * WEBSERVICE_URL is already stored or after getWebserviceUrl succeeds.
 */
package com.ixlavio.scolarit.coba.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.nononsenseapps.filepicker.Utils;
import com.pixplicity.easyprefs.library.Prefs;
import com.ixlavio.scolarit.coba.R;
import com.ixlavio.scolarit.coba.base.BaseApplication;
import com.ixlavio.scolarit.coba.callbacks.GenericNetworkCallback;
import com.ixlavio.scolarit.coba.callbacks.PushNetworkCallback;
import com.ixlavio.scolarit.coba.database.DatabaseManager;
import com.ixlavio.scolarit.coba.events.EventManager;
import com.ixlavio.scolarit.coba.events.LogoutEvent;
import com.ixlavio.scolarit.coba.events.NoInternetEvent;
import com.ixlavio.scolarit.coba.events.ReloadHomeEvent;
import com.ixlavio.scolarit.coba.model.Agenda;
import com.ixlavio.scolarit.coba.model.CanceledSession;
import com.ixlavio.scolarit.coba.model.Evaluation;
import com.ixlavio.scolarit.coba.model.EvaluationCategory;
import com.ixlavio.scolarit.coba.model.EvaluationWork;
import com.ixlavio.scolarit.coba.model.FollowUp;
import com.ixlavio.scolarit.coba.model.FollowUpTemplate;
import com.ixlavio.scolarit.coba.model.InboxFolder;
import com.ixlavio.scolarit.coba.model.InboxMessage;
import com.ixlavio.scolarit.coba.model.InboxReceiver;
import com.ixlavio.scolarit.coba.model.InfoFoyer;
import com.ixlavio.scolarit.coba.model.InfoParent;
import com.ixlavio.scolarit.coba.model.InfoStudent;
import com.ixlavio.scolarit.coba.model.InfoTabList;
import com.ixlavio.scolarit.coba.model.Notification;
import com.ixlavio.scolarit.coba.model.Semester;
import com.ixlavio.scolarit.coba.model.Session;
import com.ixlavio.scolarit.coba.model.Student;
import com.ixlavio.scolarit.coba.model.StudentAbsence;
import com.ixlavio.scolarit.coba.model.TeacherAbsence;
import com.ixlavio.scolarit.coba.model.TeacherAbsenceItem;
import com.ixlavio.scolarit.coba.model.TeacherAbsenceList;
import com.ixlavio.scolarit.coba.model.network.BaseNetworkModel;
import com.ixlavio.scolarit.coba.model.network.NetworkAccessAllowed;
import com.ixlavio.scolarit.coba.model.network.NetworkAgenda;
import com.ixlavio.scolarit.coba.model.network.NetworkBlockedFeature;
import com.ixlavio.scolarit.coba.model.network.NetworkCanceledSession;
import com.ixlavio.scolarit.coba.model.network.NetworkDownloadAttachment;
import com.ixlavio.scolarit.coba.model.network.NetworkError;
import com.ixlavio.scolarit.coba.model.network.NetworkEvaluation;
import com.ixlavio.scolarit.coba.model.network.NetworkEvaluationSee;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUp;
import com.ixlavio.scolarit.coba.model.network.NetworkFollowUpTemplate;
import com.ixlavio.scolarit.coba.model.network.NetworkGenericResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxFolder;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxMessage;
import com.ixlavio.scolarit.coba.model.network.NetworkInboxReceiver;
import com.ixlavio.scolarit.coba.model.network.NetworkInfoFoyer;
import com.ixlavio.scolarit.coba.model.network.NetworkInfoParent;
import com.ixlavio.scolarit.coba.model.network.NetworkInfoStudent;
import com.ixlavio.scolarit.coba.model.network.NetworkInfoTabsList;
import com.ixlavio.scolarit.coba.model.network.NetworkListNotifications;
import com.ixlavio.scolarit.coba.model.network.NetworkLogin;
import com.ixlavio.scolarit.coba.model.network.NetworkMessageList;
import com.ixlavio.scolarit.coba.model.network.NetworkNotifications;
import com.ixlavio.scolarit.coba.model.network.NetworkNotificationsResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkPushError;
import com.ixlavio.scolarit.coba.model.network.NetworkPushLoginResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkPushResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkSearch;
import com.ixlavio.scolarit.coba.model.network.NetworkSemester;
import com.ixlavio.scolarit.coba.model.network.NetworkSession;
import com.ixlavio.scolarit.coba.model.network.NetworkStudent;
import com.ixlavio.scolarit.coba.model.network.NetworkStudentAbsence;
import com.ixlavio.scolarit.coba.model.network.NetworkStudentInfos;
import com.ixlavio.scolarit.coba.model.network.NetworkTeacherAbsence;
import com.ixlavio.scolarit.coba.model.network.NetworkUrl;
import com.ixlavio.scolarit.coba.model.network.NetworkUser;
import com.ixlavio.scolarit.coba.push.PushHelper;
import com.ixlavio.scolarit.coba.utils.ColorManager;
import com.ixlavio.scolarit.coba.utils.Constants;
import com.ixlavio.scolarit.coba.utils.DateUtils;
import com.ixlavio.scolarit.coba.utils.LangUtils;
import com.ixlavio.scolarit.coba.utils.Logg;
import com.ixlavio.scolarit.coba.utils.UserHelper;

import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class handle network communication with the WS
 */
public class NetworkManager {

    /**
     * Class name used as the log tag for every Logg call in this class, including the one in
     * isTokenValid.
     */
    private static final String TAG = NetworkManager.class.getName();
    /**
     * Bus used to broadcast NoInternetEvent, LogoutEvent and ReloadHomeEvent; these signals go out
     * here rather than through the callbacks.
     */
    protected EventManager mEventManager = EventManager.getInstance();
    /**
     * Local store that the fetch methods clear and refill. The writes happen inside the Retrofit
     * callbacks, which on Android Retrofit delivers on the main thread by default.
     */
    protected DatabaseManager mDatabaseManager = DatabaseManager.getInstance();
    /**
     * Proxy for the main web service. It stays null until init runs, so main-service methods must
     * not be called before a WEBSERVICE_URL has been stored and init has run.
     */
    private RetrofitApi mService;
    /**
     * Main Retrofit instance, also used by parseError to build the error-body converter, so
     * parseError has the same init precondition as mService.
     */
    private Retrofit mRetrofit;
    /**
     * Proxy for the push service, created in the constructor whether or not a main URL exists.
     */
    private RetrofitApiPush mServicePush;
    /**
     * Push Retrofit instance, used by parseRetrofitPushError for its converter.
     */
    private Retrofit mRetrofitPush;

    /**
     * Constructors
     */
    private NetworkManager() {
        // The main client needs a stored base URL. On a first run none exists yet, so init is
        // deferred until getWebserviceUrl fetches and stores one.
        if (Prefs.getString("WEBSERVICE_URL", null) != null) {
            init();
        }
        // The push base URL comes from a string resource, so the push client can be built here
        // unconditionally. getWebserviceUrl depends on it to discover the main URL.
        initPush();
    }

    /**
     * Singleton Holder
     */
    private static class SingletonHolder {
        /**
         * The holder class is initialized once, on the first getInstance call, so the constructor,
         * with its preference read and client setup, runs only then.
         */
        private static final NetworkManager INSTANCE = new NetworkManager();
    }

    /**
     * Singleton with static inner class
     */
    public static NetworkManager getInstance() {
        return NetworkManager.SingletonHolder.INSTANCE;
    }

    /**
     * Initialise the NetworkManager
     */
    public void init() {

        // With level NONE this interceptor passes requests and responses through without writing
        // anything.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Runs on every outgoing request, so the token and language headers reflect the
        // preferences at send time rather than at init time; a new token takes effect without
        // rebuilding the client.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // retrieve the token
                String token = Prefs.getString("PREF_TOKEN", "");

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Accept", "application/json")
                        .header("Authorization", "Bearer " + token)
                        .header("X-Coba-Langue-Courante", LangUtils.getCurrentLanguage())
                        .method(original.method(), original.body());

                // The rebuilt request keeps the original method and body; header() replaces any
                // same-named header already present instead of adding a duplicate.
                Request request = requestBuilder.build();
                // Hands the modified request down the chain, so the logging interceptor added next
                // sees it with these headers.
                return chain.proceed(request);
            }
        });

        // Added after the header interceptor, so it runs second in the chain.
        httpClient.addInterceptor(logging);

        // Rebuilding here replaces both mRetrofit and mService, which is why getWebserviceUrl
        // calls init again after storing a new URL. Gson maps the JSON bodies onto the network
        // model classes.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Prefs.getString("WEBSERVICE_URL", null))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();


        mRetrofit.responseBodyConverter(NetworkError.class, new Annotation[0]);
        // Creates the typed proxy whose methods the request methods below call.
        mService = mRetrofit.create(RetrofitApi.class);
    }

    /**
     * initialize the Push service
     */
    private void initPush() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // request and response bodies carry credentials and tokens, so they are not logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(logging);

        // The application context is used here only to read the push base URL resource.
        Context context = BaseApplication.getAppContext();


        // Same Gson conversion as the main client but without the header interceptor; push calls
        // pass their tokens as explicit call arguments instead of an Authorization header.
        mRetrofitPush = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_ws_push))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();


        mRetrofitPush.responseBodyConverter(NetworkError.class, new Annotation[0]);
        // Typed proxy for the push endpoints used by the push methods below.
        mServicePush = mRetrofitPush.create(RetrofitApiPush.class);

    }

    /**
     * Parse an error
     */
    public NetworkError parseError(retrofit2.Response<?> response) {

        // Turns a failed response's error body into a NetworkError using the main client's Gson
        // converter and stamps the HTTP status on it. If reading the body throws IOException, an
        // empty NetworkError receives the status instead. manageError relies on getCode carrying
        // the HTTP status; for example, 401 triggers logout.
        NetworkError error;

        Converter<ResponseBody, NetworkError> converter =
                this.mRetrofit.responseBodyConverter(NetworkError.class, new Annotation[0]);

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            error = new NetworkError();
        }
        // The code is set after conversion in both branches, so it reflects the HTTP status
        // whatever the body contained.
        error.setCode(response.code());
        return error;
    }

    /**
     * Parse an error
     */
    public NetworkPushError parseRetrofitPushError(retrofit2.Response<?> response) {

        // Push counterpart of parseError, using the push client's converter. Unlike parseError it
        // does not stamp the HTTP status, so callers see only what the error body carried.
        NetworkPushError error;

        Converter<ResponseBody, NetworkPushError> converter =
                this.mRetrofitPush.responseBodyConverter(NetworkPushError.class, new Annotation[0]);

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            // An unreadable body yields an empty NetworkPushError rather than an exception, so the
            // callers' log and callback steps still run.
            error = new NetworkPushError();
        }
        return error;
    }

    /**
     * Retrieve the webservice url and initialise the NetworkManager with it
     */
    public void getWebserviceUrl(String env, final PushNetworkCallback<NetworkUrl> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            // When offline the method posts NoInternetEvent and returns without calling the
            // callback, so a caller that relies only on the callback never hears back. Every
            // request method below follows this same pattern.
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Asks the push service for the main web-service URL for this app id and the given
        // environment string.
        final Call<NetworkUrl> call = mServicePush.url(Constants.getAppId(), env);

        call.enqueue(new Callback<NetworkUrl>() {

            @Override
            public void onResponse(Call<NetworkUrl> call, retrofit2.Response<NetworkUrl> response) {
                // On a non-2xx status Retrofit's body is null, so only the error body is read,
                // through the push error parser.
                if (!response.isSuccessful()) {
                    NetworkPushError error = parseRetrofitPushError(response);
                    Logg.w(TAG, "url error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    Logg.w(TAG, "url = " + response.body());
                    // The URL must be stored before init, because init reads WEBSERVICE_URL from
                    // preferences rather than taking it as an argument. Reversing these two steps
                    // would build the client with the previous URL or with none.
                    Prefs.putString("WEBSERVICE_URL", response.body().getUrl());
                    init();
                    // The callback fires after init, so a caller that starts main-service requests
                    // from it finds mService ready.
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkUrl> call, Throwable t) {
                // Transport failures, where no response arrives at all, reach the callback as a
                // null error, so PushNetworkCallback implementations must accept null.
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the CGU push url
     *
     * @return the URL
     */
    public String getCGUUrl() {
        // Built by plain concatenation on the push base URL. For app id A and language fr it
        // yields the base followed by cgu?app_name=A&lang=fr.
        return BaseApplication.getAppContext().getString(R.string.base_ws_push) + "cgu?app_name="
                + Constants.getAppId() + "&lang=" + LangUtils.getCurrentLanguage();
    }

    /**
     * Login to the push service and retrieve the push token
     */
    public void requestPushToken(final PushNetworkCallback<NetworkPushLoginResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Logs in to the push service with fixed client credentials; the token returned in the
        // body is what gets stored under PREF_TOKEN_PUSH.
        final Call<NetworkPushLoginResponse> call = mServicePush.login("androidapp", "PUSH_PASSWORD_PLACEHOLDER");

        call.enqueue(new Callback<NetworkPushLoginResponse>() {

            @Override
            public void onResponse(Call<NetworkPushLoginResponse> call, retrofit2.Response<NetworkPushLoginResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkPushError error = parseRetrofitPushError(response);
                    Logg.w(TAG, "register push error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    Logg.w(TAG, "request push token = " + response.body());
                    // The push token is written before the callback runs, so code in the callback
                    // can already read it from preferences.
                    Prefs.putString("PREF_TOKEN_PUSH", response.body().getToken());
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkPushLoginResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Register the device to the push service
     */
    public void registerPush(String pushToken, int categories, final PushNetworkCallback<NetworkPushResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Stays 0 if the package lookup fails, so the registration still goes out, with version 0.
        int versionCode = 0;
        try {
            // Reads this app's own package info; a flags value of 0 requests no extra data.
            PackageInfo pInfo = BaseApplication.getAppContext().getPackageManager().
                    getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Registration sends the push web-service token, the device push token passed in, the
        // stored user id, the categories value, the app id, the Android OS constant and the
        // version code. The user id defaults to "-1" until getUser has stored PREF_USER_ID, so
        // getUser should run first.
        final Call<NetworkPushResponse> call = mServicePush.register(PushHelper.getWsToken(),
                pushToken, Prefs.getString("PREF_USER_ID", "-1"),
                categories, Constants.getAppId(), Constants.PUSH_OS_ANDROID, versionCode);

        call.enqueue(new Callback<NetworkPushResponse>() {

            @Override
            public void onResponse(Call<NetworkPushResponse> call, retrofit2.Response<NetworkPushResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkPushError error = parseRetrofitPushError(response);
                    Logg.w(TAG, "register push error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    Logg.w(TAG, "login = " + response.body());
                    // The success body goes to the callback unchanged; nothing is stored locally
                    // for a registration.
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkPushResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Unregister the device from the push service
     */
    public void unRegisterPush(final PushNetworkCallback<NetworkPushResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Unregistering needs only the two tokens supplied by PushHelper; no user id or app id is
        // sent.
        final Call<NetworkPushResponse> call = mServicePush.unregister(PushHelper.getWsToken(), PushHelper.getPushToken());

        call.enqueue(new Callback<NetworkPushResponse>() {

            @Override
            public void onResponse(Call<NetworkPushResponse> call, retrofit2.Response<NetworkPushResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkPushError error = parseRetrofitPushError(response);
                    Logg.w(TAG, "register push error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    Logg.w(TAG, "login = " + response.body());
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkPushResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * call the GetNotification webservice
     */
    public void getNotifications(final PushNetworkCallback<NetworkNotificationsResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Fetches the push notifications for this device and app; the trailing "1" is a fixed
        // argument sent with every fetch.
        final Call<List<NetworkNotifications>> call = mServicePush.notifications(PushHelper.getWsToken(),
                PushHelper.getPushToken(), Constants.getAppId(), "1");

        call.enqueue(new Callback<List<NetworkNotifications>>() {

            @Override
            public void onResponse(Call<List<NetworkNotifications>> call, retrofit2.Response<List<NetworkNotifications>> response) {
                if (!response.isSuccessful()) {
                    NetworkPushError error = parseRetrofitPushError(response);
                    Logg.w(TAG, "register push error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    Logg.w(TAG, "login = " + response.body());

                    // delete the current notifications
                    mDatabaseManager.removeAllNotifications();

                    // add the new notifications
                    for (NetworkNotifications networkNotifications : response.body()) {
                        // Stored notifications were cleared just before this loop, so the table
                        // ends up mirroring this response; an empty list leaves it empty.
                        Notification notification = new Notification(networkNotifications);
                        mDatabaseManager.addNotification(notification);
                    }

                    // The callback receives a fresh, empty response object rather than the list,
                    // so callers read the notifications back from the database.
                    callback.onNetworkResult(new NetworkNotificationsResponse());
                }
            }

            @Override
            public void onFailure(Call<List<NetworkNotifications>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Login and retrieve the token
     */
    public void login(String username, String password, final GenericNetworkCallback<NetworkLogin> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Sends the username and password with a fixed grant type of "password". This method does
        // not store the returned token; it only passes the body to the callback.
        final Call<NetworkLogin> call = mService.login(username, password, "password");

        call.enqueue(new Callback<NetworkLogin>() {

            @Override
            public void onResponse(Call<NetworkLogin> call, retrofit2.Response<NetworkLogin> response) {
                // Login failures skip manageError, so a 401 here, such as from wrong credentials,
                // is reported to the callback without clearing the token or posting LogoutEvent.
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    Logg.w(TAG, "login error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    Logg.w(TAG, "login = " + response.body());
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkLogin> call, Throwable t) {
                t.printStackTrace();
                // As with the push calls, a transport failure yields a null error, so
                // GenericNetworkCallback implementations must handle null too.
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Check if the access is allowed
     */
    public void checkAccessAllowed(final GenericNetworkCallback<NetworkAccessAllowed> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Like login, this method and checkServiceAvailable skip manageError, so a 401 is only
        // reported, never turned into a logout.
        final Call<NetworkAccessAllowed> call = mService.checkAllowLogin();

        call.enqueue(new Callback<NetworkAccessAllowed>() {

            @Override
            public void onResponse(Call<NetworkAccessAllowed> call, retrofit2.Response<NetworkAccessAllowed> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    Logg.w(TAG, "login error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    Logg.w(TAG, "login = " + response.body());
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkAccessAllowed> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Check if the service is available
     */
    public void checkServiceAvailable(final GenericNetworkCallback<BaseNetworkModel> callback) {
        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        final Call<BaseNetworkModel> call = mService.checkServiceEnabled();

        call.enqueue(new Callback<BaseNetworkModel>() {

            @Override
            public void onResponse(Call<BaseNetworkModel> call, retrofit2.Response<BaseNetworkModel> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    Logg.w(TAG, "login error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    Logg.w(TAG, "login = " + response.body());
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<BaseNetworkModel> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the user info
     */
    public void getUser(final GenericNetworkCallback<NetworkUser> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Fetches the authenticated user's profile. On success it writes many preferences and
        // replaces the cached foyer, student and parent info, so later screens read from those
        // stores rather than from the callback value.
        final Call<NetworkUser> call = mService.getUser();

        call.enqueue(new Callback<NetworkUser>() {

            @Override
            public void onResponse(Call<NetworkUser> call, retrofit2.Response<NetworkUser> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    Logg.w(TAG, "user error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    // A 2xx body can still flag the service as unavailable. That case becomes a
                    // synthetic NetworkError with code 423, which callers handle like an HTTP
                    // failure, and no preference or table is touched. Many methods below use the
                    // same conversion.
                    if (response.body().isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "user = " + response.body());

                        // save the main info
                        NetworkUser data = response.body();
                        // Each profile field is copied into its own preference key; the user id
                        // saved here is the one registerPush later sends.
                        Prefs.putString("PREF_USER_ID", data.getId());
                        Prefs.putString("PREF_USER_FIRSTNAME", data.getFirstname());
                        Prefs.putString("PREF_USER_LASTNAME", data.getName());
                        Prefs.putString("PREF_USER_EMAIL", data.getEmail());
                        Prefs.putString("PREF_USER_BARCODE_URL", data.getBarcodeUrl());
                        Prefs.putString("PREF_USER_PICTURE_URL", data.getPictureUrl());
                        Prefs.putString("PREF_USER_PERMANENT_CODE", data.getPermanentCode());
                        Prefs.putString("PREF_USER_DA_NUMBER", data.getDaNumber());
                        Prefs.putString("PREF_USER_FOYER_CODE", data.getFoyer());
                        Prefs.putString("PREF_USER_LEVEL_CODE", data.getLevel());
                        Prefs.putString("PREF_USER_DA7_NUMBER", data.getDa7Number());
                        Prefs.putString("PREF_USER_BIRTHDATE", data.getBirthdate());
                        Prefs.putString("PREF_USER_FLEXIBLE_KEY", data.getFlexibleKey());
                        Prefs.putString("PREF_USER_PROGRAMME", data.getProgram());
                        Prefs.putString("PREF_USER_PROGRAMME_DESCRIPTION", data.getProgramDescription());
                        Prefs.putString("PREF_USER_SERVICE_DESCRIPTION", data.getServiceDescription());
                        Prefs.putString("PREF_USER_PERIOD_ID_CARD", data.getPeriodStudyIdCard());
                        Prefs.putString("PREF_USER_PERIOD_SCHEDULE", data.getPeriodStudySchedule());
                        Prefs.putString("PREF_USER_EXPIRATION_ID_CARD", data.getExpirationIdCard());
                        // The display flags are stored as booleans and the step as an int, unlike
                        // the string fields around them.
                        Prefs.putBoolean("PREF_USER_SHOW_RANG5", data.isShowRang5());
                        Prefs.putBoolean("PREF_USER_SHOW_AVERAGE", data.isShowAverage());
                        Prefs.putString("PREF_USER_TYPE", data.getType());
                        Prefs.putString("PREF_USER_SOFTWARE", data.getSoftware());
                        Prefs.putInt("PREF_USER_STEP", data.getStep());
                        Prefs.putString("PREF_WEBSERVICE_VERSION", data.getWebserviceVersion());
                        Prefs.putBoolean("PREF_ABSENCE_IS_PRIMAIRE", data.isAbsencePrimaire());

                        // report in Crashlytics
                        Crashlytics.setUserEmail(data.getEmail());
                        // Crash reports are tagged with the user's e-mail and with the first name,
                        // a space and the last name.
                        Crashlytics.setUserName(data.getFirstname() + " " + data.getName());

                        // For each FEATURE constant the old flag is removed first and set again
                        // only if the server lists it, so a feature the server drops loses its
                        // stored message instead of keeping a stale one. Matching ignores case, so
                        // a service name sent in lower case still matches the constant's name.
                        for (Constants.FEATURE feature : Constants.FEATURE.values()) {
                            Prefs.remove("PREF_BLOCK_SERVICE" + feature.name());
                            // save blocked feature
                            if (data.getBlockedFeatureList() != null) {
                                for (NetworkBlockedFeature networkBlockedFeature : data.getBlockedFeatureList()) {
                                    // If the blocked list names the same feature twice, the later
                                    // message overwrites the earlier one.
                                    if (networkBlockedFeature.getService().equalsIgnoreCase(feature.name())) {
                                        Prefs.putString("PREF_BLOCK_SERVICE" + feature.name(), networkBlockedFeature.getMessage());
                                    }
                                }
                            }
                        }

                        // Enabled features use the same clear-then-set pass. A feature absent from
                        // the list ends up with no PREF_ENABLED_SERVICE key at all rather than a
                        // stored false.
                        for (Constants.FEATURE feature : Constants.FEATURE.values()) {
                            Prefs.remove("PREF_ENABLED_SERVICE" + feature.name());
                            // save enabled feature
                            if (data.getEnableFeatureList() != null) {
                                for (String allowedService : data.getEnableFeatureList()) {
                                    if (allowedService.equalsIgnoreCase(feature.name())) {
                                        Prefs.putBoolean("PREF_ENABLED_SERVICE" + feature.name(), true);
                                    }
                                }
                            }
                        }

                        // Same pass for the features enabled for students, under their own key
                        // prefix.
                        for (Constants.FEATURE feature : Constants.FEATURE.values()) {
                            Prefs.remove("PREF_ENABLED_STUDENT_SERVICE" + feature.name());
                            // save enabled student feature
                            if (data.getEnableStudentFeatureList() != null) {
                                for (String allowedService : data.getEnableStudentFeatureList()) {
                                    if (allowedService.equalsIgnoreCase(feature.name())) {
                                        Prefs.putBoolean("PREF_ENABLED_STUDENT_SERVICE" + feature.name(), true);
                                    }
                                }
                            }
                        }

                        // save the supported langs
                        Logg.i(TAG, "supported langs = " + data.getSupportedLangs());
                        if (data.getSupportedLangs() != null) {
                            // The list is pipe-separated, and the pipe is escaped because split
                            // takes a regular expression. For "fr|en" the raw string is stored and
                            // fr becomes the default language.
                            String[] supportedLangs = data.getSupportedLangs().split("\\|");
                            Prefs.putString("PREF_SUPPORTED_LANGS", data.getSupportedLangs());

                            if (supportedLangs.length > 0) {
                                Prefs.putString("PREF_DEFAULT_LANG", supportedLangs[0]);
                            }
                        }

                        // delete the previous informations
                        mDatabaseManager.removeInfoStudent();
                        // The three info tables are cleared before refilling, so entries removed
                        // on the server also disappear locally.
                        mDatabaseManager.removeInfoParent();
                        mDatabaseManager.removeInfoFoyer();

                        // save the infos foyer
                        for (NetworkInfoFoyer foyer : data.getFoyerList()) {
                            // Each server entry is wrapped in its storage model and added one at a
                            // time.
                            InfoFoyer infoFoyer = new InfoFoyer(foyer);
                            Logg.w(TAG, "foyer = " + foyer);
                            mDatabaseManager.addInfoFoyer(infoFoyer);
                        }

                        // save the info student
                        for (NetworkInfoStudent networkInfoStudent : data.getStudentList()) {
                            InfoStudent infoStudent = new InfoStudent(networkInfoStudent);
                            Logg.w(TAG, "infoStudent = " + infoStudent);
                            mDatabaseManager.addInfoStudent(infoStudent);
                        }

                        // save the info parent
                        for (NetworkInfoParent networkInfoParent : data.getParentList()) {
                            InfoParent infoParent = new InfoParent(networkInfoParent);
                            Logg.w(TAG, "infoParent = " + infoParent);
                            mDatabaseManager.addInfoParent(infoParent);
                        }

                        // update user
                        UserHelper.setSelectedUser(data.getId());

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.USER, System.currentTimeMillis());
                        // The callback returns before ReloadHomeEvent is posted, so any state it
                        // sets is already in place when the home reload is requested.
                        callback.onNetworkResult(response.body());

                        // ask the home to reload
                        mEventManager.postToBus(new ReloadHomeEvent());

                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkUser> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the tab list for the information
     */
    public void getInfoTabs(final GenericNetworkCallback<List<NetworkInfoTabsList>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Fetches the information tabs; on success the stored tabs are replaced wholesale.
        final Call<List<NetworkInfoTabsList>> call = mService.getInfoTabs();

        call.enqueue(new Callback<List<NetworkInfoTabsList>>() {

            @Override
            public void onResponse(Call<List<NetworkInfoTabsList>> call, retrofit2.Response<List<NetworkInfoTabsList>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    // From here on, failed main-service calls go through manageError, so a 401
                    // clears the token and posts LogoutEvent before the callback sees the error.
                    manageError(error);
                    Logg.w(TAG, "info tabs error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    // Only the first element is checked for the unavailable flag. An empty list
                    // skips the check and counts as a valid result, which here clears all stored
                    // tabs.
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "info tabs = " + response.body());
                        // Clearing before adding makes the store mirror the response.
                        mDatabaseManager.removeInfoTabs();
                        Logg.w(TAG, "info tabs = " + response.body());
                        List<NetworkInfoTabsList> networkInfoTabsLists = response.body();
                        for (NetworkInfoTabsList networkInfoTabsList : networkInfoTabsLists) {
                            InfoTabList infoTabList = new InfoTabList(networkInfoTabsList);
                            Logg.w(TAG, "infoTabList = " + infoTabList);
                            mDatabaseManager.addInfoTabsList(infoTabList);
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INFO, System.currentTimeMillis());
                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkInfoTabsList>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the agenda (agenda for whole week + offset 1 week before and after)
     */
    public void getAgenda(final GenericNetworkCallback<List<NetworkAgenda>> callback,
                          final String currentUserKey,
                          final Date startDate,
                          final Date endDate) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // The request range is widened by one week on each side, so a one-week start and end
        // become a three-week query. Only the unwidened dates go into the refresh key.
        String startDateFormattedOffset = DateUtils.formatToWebserviceFormat(
                DateUtils.addWeekToDate(startDate, -1));
        String endDateFormattedOffset = DateUtils.formatToWebserviceFormat(
                DateUtils.addWeekToDate(endDate, 1));
        // Declared final because the Runnable below builds the refresh key from these two values.
        final String startDateFormatted = DateUtils.formatToWebserviceFormat(startDate);
        final String endDateFormatted = DateUtils.formatToWebserviceFormat(endDate);

        // Sends the widened start, the widened end and the user key, in that order.
        final Call<List<NetworkAgenda>> call = mService.getAgenda(
                startDateFormattedOffset,
                endDateFormattedOffset,
                currentUserKey);

        call.enqueue(new Callback<List<NetworkAgenda>>() {

            @Override
            public void onResponse(Call<List<NetworkAgenda>> call,
                                   final retrofit2.Response<List<NetworkAgenda>> response) {

                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "agenda error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        // Handler() binds to the looper of the thread running onResponse, which
                        // Retrofit makes the main thread on Android. Posting defers the
                        // reconciliation to a later message on that same looper rather than
                        // running it inline.
                        Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {

                                // get all the events for this month & user
                                Calendar calendar = Calendar.getInstance();
                                // The local set to reconcile is the month that contains startDate,
                                // not the widened range. Calendar months are zero-based, hence the
                                // +1 for the database query.
                                calendar.setTime(startDate);
                                RealmResults<Agenda> agendaList = mDatabaseManager.
                                        getAgendaListForMonth(calendar.get(Calendar.YEAR),
                                                calendar.get(Calendar.MONTH) + 1, currentUserKey);
                                // Starts as every local id for that month. Ids that come back in
                                // the response are taken out, and whatever remains is deleted
                                // afterwards.
                                List<String> toRemoveList = new ArrayList<String>();
                                for (Agenda agenda : agendaList) {
                                    toRemoveList.add(agenda.getId());
                                }

                                // add all agenda to Realm
                                for (NetworkAgenda networkAgenda : response.body()) {
                                    Agenda agenda = new Agenda(networkAgenda);
                                    agenda.setUserKey(currentUserKey);

                                    // save the values which are not coming from the WS
                                    for (Agenda a : agendaList) {
                                        // Memo and reminder date exist only locally, so they are
                                        // copied from the stored event with the same id before the
                                        // fresh copy overwrites it. Example: local ids A and B and
                                        // a response of B and C: B keeps its memo, C is added
                                        // without one, and A is left in the delete list.
                                        if (a.getId().equals(agenda.getId())) {
                                            agenda.setMemo(a.getMemo());
                                            agenda.setReminderDate(a.getReminderDate());
                                            // we remove the event from the toDeleteList
                                            toRemoveList.remove(agenda.getId());
                                            // Stops at the first stored event with this id.
                                            break;
                                        }
                                    }
                                    // Written after the local-only fields are carried over, so the
                                    // stored copy keeps them.
                                    mDatabaseManager.addAgenda(agenda);
                                }

                                // remove all the remaining items in the delete list
                                for (String id : toRemoveList) {
                                    // Events of that month that the server no longer returns are
                                    // deleted. Events from the widened weeks outside the month
                                    // never enter this list, so this method only adds or updates
                                    // them.
                                    mDatabaseManager.removeAgendaEntry(id);
                                }

                                // updates the last refresh in shared pref for the feature
                                Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.AGENDA + startDateFormatted + endDateFormatted + currentUserKey, System.currentTimeMillis());
                                // The callback runs inside the posted Runnable, so it fires only
                                // after the database has been reconciled.
                                callback.onNetworkResult(response.body());
                            }
                        };

                        handler.post(r);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkAgenda>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the list of sessions
     */
    public void getSessions(final String period, final String currentUserKey, final GenericNetworkCallback<List<NetworkSession>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Sessions are fetched per period and user key; that pair also selects the stored sessions
        // that get replaced.
        final Call<List<NetworkSession>> call = mService.getSessions(period, currentUserKey);

        call.enqueue(new Callback<List<NetworkSession>>() {

            @Override
            public void onResponse(Call<List<NetworkSession>> call, retrofit2.Response<List<NetworkSession>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "session error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "session = " + response.body());

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.SESSION + period + currentUserKey, System.currentTimeMillis());

                        if (response.body() == null) {
                            callback.onNetworkResult(new ArrayList<NetworkSession>());
                        } else {
                            // delete the previous calendar for this period
                            mDatabaseManager.removeSessionsForPeriod(period, currentUserKey);

                            // reset the color manager
                            ColorManager.getInstance().reset();

                            // add all session to Realm
                            for (NetworkSession networkSession : response.body()) {
                                // ColorManager is reset just before this loop, so colors are
                                // handed out afresh for this response. Each session gets the color
                                // found for its session key, and the period and user key are
                                // attached to match the pair used to clear the old rows.
                                Session session = new Session(networkSession, period);
                                session.setUserKey(currentUserKey);
                                session.setColor(ColorManager.getInstance().findColor(session.getSessionKey()));

                                Logg.i(TAG, "session from network = " + session);
                                mDatabaseManager.addSession(session);
                            }

                            callback.onNetworkResult(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkSession>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the student absences for a month
     */
    public void getStudentAbsences(final String userKey, final int month, final int year, final GenericNetworkCallback<List<NetworkStudentAbsence>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // The service takes the year, the month and the user key as strings, in that order, while
        // this method's parameters arrive as user key, month, year.
        final Call<List<NetworkStudentAbsence>> call = mService.getStudentAbsences(String.valueOf(year), String.valueOf(month), userKey);

        call.enqueue(new Callback<List<NetworkStudentAbsence>>() {

            @Override
            public void onResponse(Call<List<NetworkStudentAbsence>> call, retrofit2.Response<List<NetworkStudentAbsence>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "student absence error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "student absence = " + response.body());

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.STUDENT_ABSENCE + month + year + userKey, System.currentTimeMillis());

                        // The refresh key was written just before this branch, so it is stamped
                        // even when the body is null. For month 3 the key ends with 3, then the
                        // year digits, then the user key, with no separators.
                        if (response.body() == null) {
                            callback.onNetworkResult(new ArrayList<NetworkStudentAbsence>());
                        } else {
                            // delete the previous student absences for this period
                            mDatabaseManager.removeStudentAbsence(month, year, userKey);

                            // add all student absence to Realm
                            for (NetworkStudentAbsence networkStudentAbsence : response.body()) {
                                // Month, year and user key are set on each row, the same triple
                                // the delete above selects by.
                                StudentAbsence studentAbsence = new StudentAbsence(networkStudentAbsence);
                                studentAbsence.setMonth(month);
                                studentAbsence.setYear(year);
                                studentAbsence.setUserKey(userKey);

                                Logg.i(TAG, "student absence from network = " + studentAbsence);
                                mDatabaseManager.addStudentAbsence(studentAbsence);
                            }

                            callback.onNetworkResult(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkStudentAbsence>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get teacher absences
     */
    public void getTeacherAbsences(final String key, final String period, final String date, final GenericNetworkCallback<NetworkTeacherAbsence> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // The service receives key, date and period, while this method takes key, period and date.
        // The orders differ, so keep both in step when changing either signature.
        final Call<NetworkTeacherAbsence> call = mService.getTeacherAbsences(key, date, period);

        call.enqueue(new Callback<NetworkTeacherAbsence>() {

            @Override
            public void onResponse(Call<NetworkTeacherAbsence> call, retrofit2.Response<NetworkTeacherAbsence> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "teacher absence error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    // The single-object body is checked directly for the unavailable flag.
                    if (response.body().isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "teacher absence = " + response.body());

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.ADD_ABSENCE + key + period + date, System.currentTimeMillis());

                        if (response.body() == null) {
                            // A null body is passed on as a null result, whereas the list methods
                            // substitute an empty list.
                            callback.onNetworkResult(null);
                        } else {
                            // delete the previous teacher absence for this session, period and date
                            mDatabaseManager.removeTeacherAbsence(key, period, date);

                            // add the teacher absence to Realm
                            NetworkTeacherAbsence networkTeacherAbsence = response.body();
                            // Session key, date and period are copied onto the stored row, the
                            // same triple used to delete the previous one.
                            TeacherAbsence teacherAbsence = new TeacherAbsence(networkTeacherAbsence);
                            teacherAbsence.setSessionKey(key);
                            teacherAbsence.setDate(date);
                            teacherAbsence.setPeriod(period);

                            Logg.i(TAG, "teacher absence from network = " + teacherAbsence);
                            mDatabaseManager.addTeacherAbsence(teacherAbsence);
                            callback.onNetworkResult(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkTeacherAbsence> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the student follow up list
     */
    public void getStudentFollowUpList(final String userKey, final GenericNetworkCallback<List<NetworkFollowUp>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Follow-ups are fetched for one user key and replace that user's stored list.
        final Call<List<NetworkFollowUp>> call = mService.getNetworkFollowUp(userKey);

        call.enqueue(new Callback<List<NetworkFollowUp>>() {

            @Override
            public void onResponse(Call<List<NetworkFollowUp>> call, retrofit2.Response<List<NetworkFollowUp>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "session error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "session = " + response.body());

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.FOLLOW_UP + userKey, System.currentTimeMillis());

                        if (response.body() == null) {
                            callback.onNetworkResult(new ArrayList<NetworkFollowUp>());
                        } else {
                            // delete the previous list
                            mDatabaseManager.removeFollowUp(userKey);

                            // add all follow up to Realm
                            for (NetworkFollowUp networkFollowUp : response.body()) {
                                FollowUp followUp = new FollowUp(networkFollowUp);
                                // The user key passed in is attached to each row, matching the key
                                // used to clear the list.
                                followUp.setUserKey(userKey);

                                Logg.i(TAG, "follow up from network = " + followUp);
                                mDatabaseManager.addFollowUp(followUp);
                            }

                            callback.onNetworkResult(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkFollowUp>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the follow up template list
     */
    public void getFollowUpTemplate(final GenericNetworkCallback<List<NetworkFollowUpTemplate>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Templates take no parameter: one refresh key covers them, and the whole stored set is
        // replaced.
        final Call<List<NetworkFollowUpTemplate>> call = mService.getFollowUpTemplate();

        call.enqueue(new Callback<List<NetworkFollowUpTemplate>>() {

            @Override
            public void onResponse(Call<List<NetworkFollowUpTemplate>> call, retrofit2.Response<List<NetworkFollowUpTemplate>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "getFollowUpTemplate error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "getFollowUpTemplate = " + response.body());

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.FOLLOW_UP_TEMPLATE, System.currentTimeMillis());

                        if (response.body() == null) {
                            callback.onNetworkResult(new ArrayList<NetworkFollowUpTemplate>());
                        } else {
                            // delete the previous list
                            mDatabaseManager.removeFollowUpTemplate();

                            // add all teacher follow up list to Realm
                            for (NetworkFollowUpTemplate networkFollowUp : response.body()) {
                                FollowUpTemplate followUp = new FollowUpTemplate(networkFollowUp);

                                Logg.i(TAG, "teacherFollowUpList from network = " + followUp);
                                // Each template is stored through addTeacherFollowUp, after
                                // removeFollowUpTemplate cleared the previous set.
                                mDatabaseManager.addTeacherFollowUp(followUp);
                            }

                            callback.onNetworkResult(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkFollowUpTemplate>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the canceled session list
     */
    public void getCanceledSessions(final String beginDate, final GenericNetworkCallback<List<NetworkCanceledSession>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // beginDate is a string in the web-service date format; it is parsed again below to bound
        // the local delete window.
        final Call<List<NetworkCanceledSession>> call = mService.getCanceledSessions(beginDate);

        call.enqueue(new Callback<List<NetworkCanceledSession>>() {

            @Override
            public void onResponse(Call<List<NetworkCanceledSession>> call, retrofit2.Response<List<NetworkCanceledSession>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "canceled session error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "canceled session = " + response.body());

                        // parse the begin date
                        Date beginDateAsDate = DateUtils.parseWebserviceDate(beginDate);

                        // compute the end date
                        Calendar calendar = Calendar.getInstance();
                        // The end of the window is the begin date plus
                        // CANCELED_SESSION_DAYS_TO_LOAD days, with hour, minute and second
                        // cleared. If the constant were 14, the window would end 14 days after the
                        // begin date.
                        calendar.setTime(beginDateAsDate);
                        calendar.set(Calendar.HOUR, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.add(Calendar.DAY_OF_YEAR, Constants.CANCELED_SESSION_DAYS_TO_LOAD);
                        Date endDate = calendar.getTime();

                        // delete the previous list
                        mDatabaseManager.removeCanceledSessionForDate(beginDateAsDate, endDate);

                        // add all canceled session to Realm
                        for (NetworkCanceledSession networkCanceledSession : response.body()) {
                            // Only stored cancellations between the begin and end dates were
                            // deleted before this loop, so cancellations outside that window stay
                            // as they were.
                            CanceledSession canceledSession = new CanceledSession(networkCanceledSession);
                            Logg.i(TAG, "canceled session from network = " + canceledSession);
                            mDatabaseManager.addCanceledSession(canceledSession);
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.CANCELED_SESSION + beginDate, System.currentTimeMillis());

                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkCanceledSession>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the semester list
     */
    public void getSemesters(final GenericNetworkCallback<List<NetworkSemester>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        final Call<List<NetworkSemester>> call = mService.getSemesters();

        call.enqueue(new Callback<List<NetworkSemester>>() {

            @Override
            public void onResponse(Call<List<NetworkSemester>> call, retrofit2.Response<List<NetworkSemester>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "semester error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "semester = " + response.body());

                        // add all semesters to Realm
                        for (NetworkSemester networkSemester : response.body()) {
                            // Semesters are added without clearing the table first, so semesters
                            // that disappear from the server remain stored.
                            Semester semester = new Semester(networkSemester);
                            Logg.i(TAG, "semester from network = " + semester);
                            mDatabaseManager.addSemester(semester);
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.SEMESTER, System.currentTimeMillis());

                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkSemester>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the list of students for a session
     */
    public void getStudentList(final String sessionKey, final GenericNetworkCallback<List<NetworkStudent>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Students are fetched per session; the stored list for that session is cleared before
        // refilling.
        final Call<List<NetworkStudent>> call = mService.getStudentList(sessionKey);

        call.enqueue(new Callback<List<NetworkStudent>>() {

            @Override
            public void onResponse(Call<List<NetworkStudent>> call, retrofit2.Response<List<NetworkStudent>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "StudentList error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        // delete the previous student list for this session
                        mDatabaseManager.removeStudentListForSession(sessionKey);

                        Logg.w(TAG, "StudentList = " + response.body());

                        List<NetworkStudent> data = response.body();

                        // add all students to Realm
                        for (NetworkStudent networkStudent : data) {
                            // Each Student is built with the session key, the same key the clear
                            // above used.
                            Student student = new Student(networkStudent, sessionKey);
                            mDatabaseManager.addStudent(student);
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.STUDENT_LIST + sessionKey, System.currentTimeMillis());

                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkStudent>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Get the evaluation of a student for a session
     */
    public void getEvaluation(final String sessionKey, final String studentKey, final String step, final String skillKey, final GenericNetworkCallback<NetworkEvaluation> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Logs all four keys, which together identify one evaluation.
        Logg.w(TAG, "getEvaluation sessionKey=" + sessionKey + " studentKey=" + studentKey + " step=" + step + " skillKey=" + skillKey);

        // Session, student, step and skill key go to the service in the order they are received.
        final Call<NetworkEvaluation> call = mService.getEvaluation(sessionKey, studentKey, step, skillKey);

        call.enqueue(new Callback<NetworkEvaluation>() {

            @Override
            public void onResponse(Call<NetworkEvaluation> call, retrofit2.Response<NetworkEvaluation> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "evaluation error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        // delete the previous evaluation for this session
                        mDatabaseManager.removeEvaluationForSession(sessionKey, step, skillKey, studentKey);

                        Logg.w(TAG, "evaluation = " + response.body());

                        NetworkEvaluation networkEvaluation = response.body();

                        // The four keys are stored on the evaluation; the delete above takes them
                        // in the order session, step, skill, student.
                        Evaluation evaluation = new Evaluation(networkEvaluation, sessionKey, studentKey, step, skillKey);

                        Logg.i(TAG, "evaluation from network = " + evaluation);

                        // log
                        for (EvaluationCategory category : evaluation.getCategoryList()) {
                            // Diagnostic only: each category and each of its works is logged
                            // before storing, the works at error level.
                            Logg.w(TAG, "evaluation category from network = " + category);

                            for (EvaluationWork work : category.getEvaluationWorkList()) {
                                Logg.e(TAG, "evaluation work from network = " + work);
                            }
                        }

                        mDatabaseManager.addEvaluation(evaluation);

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.EVALUATION + sessionKey
                                + studentKey + step + skillKey, System.currentTimeMillis());

                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkEvaluation> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the list of folders which the user can access to
     */
    public void getInboxFolders(final GenericNetworkCallback<List<NetworkInboxFolder>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        final Call<List<NetworkInboxFolder>> call = mService.getInboxFolders();

        call.enqueue(new Callback<List<NetworkInboxFolder>>() {

            @Override
            public void onResponse(Call<List<NetworkInboxFolder>> call, retrofit2.Response<List<NetworkInboxFolder>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "folder error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "folder = " + response.body());

                        List<NetworkInboxFolder> folderList = response.body();

                        // Collects the keys of the folders in this response, used below to find
                        // stored folders to delete.
                        List<String> addedKeys = new ArrayList<>();

                        // add the folders to Realm
                        for (NetworkInboxFolder networkInboxFolder : folderList) {
                            InboxFolder folder = new InboxFolder(networkInboxFolder);

                            // Each folder is added as it is read, and stale folders are removed
                            // afterwards instead of clearing first, so folders present in both
                            // stay stored throughout.
                            mDatabaseManager.addInboxFolder(folder);
                            addedKeys.add(folder.getKey());
                        }

                        // check if some folders need to be deleted
                        // (except when the response is an empty list, in that case, we do not delete anything)
                        if (!addedKeys.isEmpty()) {
                            // delete all the folders which are in realm but not in the new list
                            List<InboxFolder> allData = mDatabaseManager.getInboxFolders();

                            // Example: stored keys 1, 2 and 3 and a response with 2, 3 and 4 leave
                            // 2, 3 and 4; key 1 is removed.
                            for (InboxFolder folder : allData) {
                                if (!addedKeys.contains(folder.getKey())) {
                                    Logg.d(TAG, "delete folder = " + folder);
                                    mDatabaseManager.removeInboxFolder(folder.getKey());
                                }
                            }
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_FOLDER, System.currentTimeMillis());

                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<NetworkInboxFolder>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the list of messages in a folder
     */
    public void getInboxMessages(final int folderId, final int messageNumber, final GenericNetworkCallback<Integer> callback) {

        // Logged before the connectivity check, so it appears even when offline.
        Logg.w(TAG, "getInboxMessages ");
        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // The folder id and message number go to the service together, and both also form the
        // refresh key.
        final Call<List<NetworkInboxMessage>> call = mService.getInboxMessagesByFolder(folderId, messageNumber);

        call.enqueue(new Callback<List<NetworkInboxMessage>>() {

            @Override
            public void onResponse(Call<List<NetworkInboxMessage>> call, retrofit2.Response<List<NetworkInboxMessage>> response) {
                // Logs the body before checking success; Retrofit gives a null body on an error
                // status.
                Logg.w(TAG, "getInboxMessages  onResponse = " + response.body());
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "message = " + response.body());

                        List<NetworkInboxMessage> folderList = response.body();

                        // retrieve the corresponding folder
                        InboxFolder inboxFolder = mDatabaseManager.getInboxFolder(folderId);

                        // add the messages to Realm
                        for (NetworkInboxMessage networkInboxMessage : folderList) {
                            // Each message is linked to the stored folder looked up by id. Nothing
                            // is removed first, so this method only adds or updates messages.
                            InboxMessage message = new InboxMessage(networkInboxMessage, inboxFolder);

                            mDatabaseManager.addInboxMessage(message);
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_MESSAGE + folderId + messageNumber, System.currentTimeMillis());

                        // The callback receives the folder id instead of the message list, so
                        // callers read the messages back from the database.
                        callback.onNetworkResult(folderId);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<NetworkInboxMessage>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the list of student receivers
     */
    public void getInboxReceiversStudent(final String period, final String sessionKey,
                                         final GenericNetworkCallback<List<NetworkInboxReceiver>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Student receivers are keyed by period and session; nothing stored is removed before
        // adding.
        final Call<List<NetworkInboxReceiver>> call = mService.getInboxReceiversStudent(period, sessionKey);

        call.enqueue(new Callback<List<NetworkInboxReceiver>>() {

            @Override
            public void onResponse(Call<List<NetworkInboxReceiver>> call, retrofit2.Response<List<NetworkInboxReceiver>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        List<NetworkInboxReceiver> data = response.body();

                        // add all items to Realm
                        for (NetworkInboxReceiver networkInboxReceiver : data) {
                            // The constructor takes the period, a session or student key, an
                            // other-type value and a receiver type. Here the other-type slot is
                            // null and the type is STUDENT.
                            InboxReceiver receiver = new InboxReceiver(networkInboxReceiver, period,
                                    sessionKey, null, InboxReceiver.RECEIVER_TYPE.STUDENT);
                            mDatabaseManager.addInboxReceiver(receiver);
                        }

                        // updates the last refresh in shared pref for the feature
                        Logg.d(TAG, "set last refresh=PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_RECEIVER_STUDENT + period + sessionKey +
                                " = " + System.currentTimeMillis());
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_RECEIVER_STUDENT + period + sessionKey, System.currentTimeMillis());


                        callback.onNetworkResult(response.body());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<NetworkInboxReceiver>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the list of other receivers
     */
    public void getInboxReceiversOther(final String period, final String otherType, final GenericNetworkCallback<List<NetworkInboxReceiver>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Other receivers are keyed by period and the other-type string, and stored with type
        // TEACHER and no session key.
        final Call<List<NetworkInboxReceiver>> call = mService.getInboxReceiversOthers(period, otherType);

        call.enqueue(new Callback<List<NetworkInboxReceiver>>() {

            @Override
            public void onResponse(Call<List<NetworkInboxReceiver>> call, retrofit2.Response<List<NetworkInboxReceiver>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        Logg.w(TAG, "receiver = " + response.body());
                        List<NetworkInboxReceiver> data = response.body();

                        // add all items to Realm
                        for (NetworkInboxReceiver networkInboxReceiver : data) {
                            InboxReceiver receiver = new InboxReceiver(networkInboxReceiver, period,
                                    null, otherType, InboxReceiver.RECEIVER_TYPE.TEACHER);
                            mDatabaseManager.addInboxReceiver(receiver);
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_RECEIVER_OTHER + period + otherType, System.currentTimeMillis());

                        callback.onNetworkResult(response.body());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<NetworkInboxReceiver>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the list of department receivers
     */
    public void getInboxReceiversDepartment(final String period, final GenericNetworkCallback<List<NetworkInboxReceiver>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Department receivers depend only on the period; both key slots are null.
        final Call<List<NetworkInboxReceiver>> call = mService.getInboxReceiversDepartment(period);

        call.enqueue(new Callback<List<NetworkInboxReceiver>>() {

            @Override
            public void onResponse(Call<List<NetworkInboxReceiver>> call, retrofit2.Response<List<NetworkInboxReceiver>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        List<NetworkInboxReceiver> data = response.body();

                        // add all items to Realm
                        for (NetworkInboxReceiver networkInboxReceiver : data) {
                            InboxReceiver receiver = new InboxReceiver(networkInboxReceiver, period,
                                    null, null, InboxReceiver.RECEIVER_TYPE.DEPARTMENT);
                            mDatabaseManager.addInboxReceiver(receiver);
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_RECEIVER_DEPARTMENT + period, System.currentTimeMillis());

                        callback.onNetworkResult(response.body());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<NetworkInboxReceiver>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the list of parent receivers
     */
    public void getInboxReceiversParent(final String studentKey, final GenericNetworkCallback<List<NetworkInboxReceiver>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Parent receivers are fetched for one student key.
        final Call<List<NetworkInboxReceiver>> call = mService.getInboxReceiversParent(studentKey);

        call.enqueue(new Callback<List<NetworkInboxReceiver>>() {

            @Override
            public void onResponse(Call<List<NetworkInboxReceiver>> call, retrofit2.Response<List<NetworkInboxReceiver>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        List<NetworkInboxReceiver> data = response.body();

                        // add all items to Realm
                        for (NetworkInboxReceiver networkInboxReceiver : data) {
                            // For parents the period slot is null and the student key takes the
                            // second slot, where the student variant puts the session key.
                            InboxReceiver receiver = new InboxReceiver(networkInboxReceiver, null,
                                    studentKey, null, InboxReceiver.RECEIVER_TYPE.PARENT);
                            mDatabaseManager.addInboxReceiver(receiver);
                            Logg.d(TAG, "add receiver=" + receiver);
                        }

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_RECEIVER_PARENT + studentKey, System.currentTimeMillis());

                        callback.onNetworkResult(response.body());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<NetworkInboxReceiver>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * search for a student
     */
    public void searchStudent(String search, final GenericNetworkCallback<List<NetworkSearch>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Search results go only to the caller; nothing is stored and no refresh key is written.
        final Call<List<NetworkSearch>> call = mService.startSearch(search);

        call.enqueue(new Callback<List<NetworkSearch>>() {

            @Override
            public void onResponse(Call<List<NetworkSearch>> call, retrofit2.Response<List<NetworkSearch>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        callback.onNetworkResult(response.body());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<NetworkSearch>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * retrieve the infos for a student
     */
    public void getStudentInformation(String studentKey, final int type, final GenericNetworkCallback<NetworkStudentInfos> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // The type value is forwarded unchanged, and the result is returned without being stored.
        final Call<NetworkStudentInfos> call = mService.getStudentInfos(studentKey, type);

        call.enqueue(new Callback<NetworkStudentInfos>() {

            @Override
            public void onResponse(Call<NetworkStudentInfos> call, retrofit2.Response<NetworkStudentInfos> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkStudentInfos> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Send the absences list for a session
     */
    public void sendAbsences(String sessionKey, String date, String period, boolean hasAbsences,
                             List<TeacherAbsenceItem> studentList, final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // The student items are wrapped in a TeacherAbsenceList and passed to the service as one
        // object.
        TeacherAbsenceList teacherAbsenceList = new TeacherAbsenceList();
        teacherAbsenceList.setStudentList(studentList);

        // hasAbsences is encoded as 1 when true and 2 when false. No 423 check is made on success
        // and nothing is written locally, so the stored TeacherAbsence stays as fetched until
        // getTeacherAbsences runs again.
        final Call<NetworkGenericResponse> call = mService.sendAbsences(sessionKey, date, period,
                hasAbsences ? 1 : 2, teacherAbsenceList);

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "send absences error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Send the follow up for a session
     */
    public void sendFollowUp(String key, final FollowUp followUp,
                             final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        Logg.i(TAG, "sendFollowUp=" + followUp);

        // convert the time to Date
        Calendar timeCalendar = Calendar.getInstance();
        // Only hour and minute are replaced in a calendar that starts at the current time, and
        // only its time is formatted below. For example, hour 9 and minute 5 yield 9:05 in the
        // web-service hour format.
        timeCalendar.set(Calendar.HOUR_OF_DAY, followUp.getHour());
        timeCalendar.set(Calendar.MINUTE, followUp.getMin());

        // The date comes from the follow-up's own date, and a null consequence key is sent as an
        // empty string.
        final Call<NetworkGenericResponse> call = mService.sendFollowUp(key,
                DateUtils.formatToWebserviceFormat(followUp.getDate()),
                DateUtils.parseDateToWebserviceHourFormat(timeCalendar.getTime()),
                followUp.getGroupingKey(), followUp.getCommentKey(),
                followUp.getPointsCount(), followUp.getDetails(),
                followUp.getConsequenceKey() == null ? "" : followUp.getConsequenceKey());

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "sendFollowUp error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Remove the follow up for a session
     */
    public void removeFollowUp(String key, final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Deletes a follow-up on the server by key; the local store is not touched here.
        final Call<NetworkGenericResponse> call = mService.removeFollowUp(key);

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "sendFollowUp error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Change the status of a message to read
     */
    public void sendMessageReadState(int folderId, int messageId, final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Marks one message as read on the server without updating the stored InboxMessage; its
        // success body is not checked for the unavailable flag.
        final Call<NetworkGenericResponse> call = mService.sendMessageReadState(folderId, messageId);

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "send message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Send a suggestion
     */
    public void sendSuggestion(String message, final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // sendSuggestion, changeMessageFolder and deleteMessage check the success body for the
        // unavailable flag, unlike sendMessageReadState above.
        final Call<NetworkGenericResponse> call = mService.sendSuggestion(message);

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "send message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else if (response.body().isServiceNotAvailable()) {
                    NetworkError error = new NetworkError();
                    error.setCode(423);
                    callback.onNetworkError(error);
                } else {
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Change the folder of a message
     */
    public void changeMessageFolder(int folderId, int messageId, int folderIdEnd, final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Moves a message from folderId to folderIdEnd on the server only; local messages are not
        // moved here.
        final Call<NetworkGenericResponse> call = mService.moveMessage(folderId, messageId, folderIdEnd);

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "move message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else if (response.body().isServiceNotAvailable()) {
                    NetworkError error = new NetworkError();
                    error.setCode(423);
                    callback.onNetworkError(error);
                } else {
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Delete a message
     */
    public void deleteMessage(int messageId, final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Deletes by message id alone, without a folder id.
        final Call<NetworkGenericResponse> call = mService.deleteMessage(messageId);

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "delete message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else if (response.body().isServiceNotAvailable()) {
                    NetworkError error = new NetworkError();
                    error.setCode(423);
                    callback.onNetworkError(error);
                } else {
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Check if the user can see the evaluation
     */
    public void evaluationsSee(String sessionKey, final GenericNetworkCallback<NetworkEvaluationSee> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // Returns the evaluation visibility for a session to the caller; nothing is stored.
        final Call<NetworkEvaluationSee> call = mService.evaluationSee(sessionKey);

        call.enqueue(new Callback<NetworkEvaluationSee>() {

            @Override
            public void onResponse(Call<NetworkEvaluationSee> call, retrofit2.Response<NetworkEvaluationSee> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "evaluation see error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else if (response.body().isServiceNotAvailable()) {
                    NetworkError error = new NetworkError();
                    error.setCode(423);
                    callback.onNetworkError(error);
                } else {
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkEvaluationSee> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the inbox message list
     */
    public void getMessageList(final GenericNetworkCallback<List<NetworkMessageList>> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // The message list goes to the caller without being stored, but a refresh time is still
        // recorded.
        final Call<List<NetworkMessageList>> call = mService.getMessageList();

        call.enqueue(new Callback<List<NetworkMessageList>>() {

            @Override
            public void onResponse(Call<List<NetworkMessageList>> call, retrofit2.Response<List<NetworkMessageList>> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "evaluation see error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else if (response.body().size() > 0 && response.body().get(0).isServiceNotAvailable()) {
                    NetworkError error = new NetworkError();
                    error.setCode(423);
                    callback.onNetworkError(error);
                } else {
                    // updates the last refresh in shared pref for the feature
                    Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.INBOX_MESSAGE_LIST, System.currentTimeMillis());
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<NetworkMessageList>> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * download an attachment from a message
     */
    public void downloadAttachment(int folderId, int messageNumber, String attachmentNumber,
                                   final GenericNetworkCallback<NetworkDownloadAttachment> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        Logg.w(TAG, "attachmentNumber = " + attachmentNumber);
        // Attachments are addressed by folder id, message number and attachment number, the last
        // one as a string.
        final Call<NetworkDownloadAttachment> call = mService.getAttachment(folderId, messageNumber, attachmentNumber);

        call.enqueue(new Callback<NetworkDownloadAttachment>() {

            @Override
            public void onResponse(Call<NetworkDownloadAttachment> call, retrofit2.Response<NetworkDownloadAttachment> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "download attachment error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else if (response.body().isServiceNotAvailable()) {
                    NetworkError error = new NetworkError();
                    error.setCode(423);
                    callback.onNetworkError(error);
                } else {
                    Logg.d(TAG, "file download was a success? " + response.body());
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkDownloadAttachment> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * download a document
     */
    public void downloadDocument(String documentKey, final GenericNetworkCallback<NetworkDownloadAttachment> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        Logg.w(TAG, "documentKey = " + documentKey);
        // Documents use the same response model as attachments and are addressed only by document
        // key.
        final Call<NetworkDownloadAttachment> call = mService.getDocument(documentKey);

        call.enqueue(new Callback<NetworkDownloadAttachment>() {

            @Override
            public void onResponse(Call<NetworkDownloadAttachment> call, retrofit2.Response<NetworkDownloadAttachment> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "download attachment error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else if (response.body().isServiceNotAvailable()) {
                    NetworkError error = new NetworkError();
                    error.setCode(423);
                    callback.onNetworkError(error);
                } else {
                    Logg.d(TAG, "file download was a success? " + response.body());
                    callback.onNetworkResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetworkDownloadAttachment> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * send a message to another user
     */
    public void sendInboxMessage(List<String> toList, List<String> ccList, List<String> cciList,
                                 List<Uri> attachmentList, String subject, String message, boolean urgent,
                                 String sourceMessageKey, final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // create a RequestBody instance from each attached file
        HashMap<String, RequestBody> attachmentMap = new HashMap<String, RequestBody>(attachmentList.size());
        // Pre-incremented inside the key, so the first attachment is named Fichier1 and the second
        // Fichier2.
        int i = 0;

        for (Uri uri : attachmentList) {
            // Each Uri is resolved to a File through the file picker's Utils and sent as a file
            // body.
            final File f = Utils.getFileForUri(uri);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);

            // The key closes the part name with a quote and appends a filename parameter. For a
            // second file report.pdf the key reads Fichier2"; filename="report.pdf, so the part
            // carries both a name and the file's name.
            attachmentMap.put("Fichier" + ++i + "\"; filename=\"" + f.getName(), requestFile);
        }

        // add another part within the multipart request
        RequestBody to = RequestBody.create(MediaType.parse("text/plain"), TextUtils.join(",", toList));
        // Recipient lists are joined with commas, so a list of a and b becomes a,b.
        RequestBody cc = RequestBody.create(MediaType.parse("text/plain"), TextUtils.join(",", ccList));
        RequestBody cci = RequestBody.create(MediaType.parse("text/plain"), TextUtils.join(",", cciList));
        RequestBody subjectRequest = RequestBody.create(MediaType.parse("text/plain"), subject);
        RequestBody messageRequest = RequestBody.create(MediaType.parse("text/plain"), message);
        // The urgent flag is sent as the text true or false.
        RequestBody urgentRequest = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(urgent));
        // A missing source message key is still sent, as an empty part rather than being omitted.
        RequestBody sourceMessageKeyRequest = RequestBody.create(MediaType.parse("text/plain"), sourceMessageKey == null ? "" : sourceMessageKey);

        final Call<NetworkGenericResponse> call = mService.sendMessage(to, cc, cci, subjectRequest,
                messageRequest, urgentRequest, sourceMessageKeyRequest, attachmentMap);

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "send message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    // Success also requires statut 0 in the body. Any other value becomes a
                    // NetworkError with a fixed description and no code set here, so manageError
                    // is not involved.
                    if (response.body().getStatut() == 0) {
                        callback.onNetworkResult(response.body());
                    } else {
                        NetworkError error = new NetworkError();
                        error.setError_description("Unknown error: Error while sending message");
                        callback.onNetworkError(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * get the notification settings
     */
    public void getNotificationsSettings(final GenericNetworkCallback<NetworkListNotifications> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        final Call<NetworkListNotifications> call = mService.getNotifications();

        call.enqueue(new Callback<NetworkListNotifications>() {

            @Override
            public void onResponse(Call<NetworkListNotifications> call, retrofit2.Response<NetworkListNotifications> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "send message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        // The server settings are mirrored into eight boolean preferences;
                        // sendNotificationRegistrations below does not update them.
                        NetworkListNotifications data = response.body();
                        Prefs.putBoolean("notification_new_message", data.isNewMessage());
                        Prefs.putBoolean("notification_new_college_message", data.isNewCollegeMessage());
                        Prefs.putBoolean("notification_new_resource", data.isNewRessource());
                        Prefs.putBoolean("notification_new_result", data.isNewResult());
                        Prefs.putBoolean("notification_canceled_session", data.isCanceledSession());
                        Prefs.putBoolean("notification_session_move", data.isPlaceMoved());
                        Prefs.putBoolean("notification_session_absence", data.isAbsence());
                        Prefs.putBoolean("notification_session_follow_up", data.isFollowUp());

                        // updates the last refresh in shared pref for the feature
                        Prefs.putLong("PREF_LAST_REFRESH" + UpdateManager.FEATURE.NOTIFICATIONS, System.currentTimeMillis());
                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkListNotifications> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * send the notification settings to the webservice
     */
    public void sendNotificationRegistrations(boolean message, boolean collegeMessage,
                                              boolean resource, boolean results,
                                              boolean canceledSessions,
                                              boolean sessionMoved,
                                              boolean absence, boolean followUp,
                                              final GenericNetworkCallback<NetworkGenericResponse> callback) {

        // check network availability and send an event if needed
        if (!isNetworkAvailable(BaseApplication.getAppContext())) {
            mEventManager.postToBus(new NoInternetEvent());
            return;
        }

        // The eight flags go to the service in the order received; the preferences written by
        // getNotificationsSettings are left unchanged.
        final Call<NetworkGenericResponse> call = mService.sendNotificationRegistrations(message,
                collegeMessage, resource, results, canceledSessions, sessionMoved, absence, followUp);

        call.enqueue(new Callback<NetworkGenericResponse>() {

            @Override
            public void onResponse(Call<NetworkGenericResponse> call, retrofit2.Response<NetworkGenericResponse> response) {
                if (!response.isSuccessful()) {
                    NetworkError error = parseError(response);
                    manageError(error);
                    Logg.w(TAG, "send message error = " + error.getError_description());
                    callback.onNetworkError(error);
                } else {
                    if (response.body().isServiceNotAvailable()) {
                        NetworkError error = new NetworkError();
                        error.setCode(423);
                        callback.onNetworkError(error);
                    } else {
                        callback.onNetworkResult(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<NetworkGenericResponse> call, Throwable t) {
                t.printStackTrace();
                callback.onNetworkError(null);
            }
        });
    }

    /**
     * Delete the token and trigger logout
     */
    private void manageError(NetworkError error) {

        // Acts only on HTTP 401: the token is emptied, its validity is set to 0 so isTokenValid
        // returns false, and LogoutEvent is posted. Other codes, including the synthetic 423, pass
        // through untouched.
        if (error.getCode() == 401) {
            Prefs.putString("PREF_TOKEN", "");
            Prefs.putLong("PREF_TOKEN_VALIDITY", 0L);
            mEventManager.postToBus(new LogoutEvent());
        }
    }

    /**
     * Check is network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false unless an active network reports connected or connecting. Any exception,
        // such as one from a null context, also leaves it false.
        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Connecting counts as available, so a request can be enqueued before the link is
            // fully up and then fail into onFailure.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
                isAvailable = true;
        } catch (Exception e) {
            // do nothing, we assume network is not there
        }

        return isAvailable;
    }

    /**
     * Check if the token is still valid
     */
    public static boolean isTokenValid() {

        // True only when a non-empty token exists and its validity, stored in epoch seconds, is
        // later than now.
        boolean isTokenValid = false;

        // check if token is present
        String token = Prefs.getString("PREF_TOKEN", "");
        if (token != null && !token.isEmpty()) {
            // check token validity
            long validity = Prefs.getLong("PREF_TOKEN_VALIDITY", 0L);
            Logg.d(TAG, "validity=" + validity + " now=" + System.currentTimeMillis() / 1000);
            // Milliseconds are divided by 1000 to compare with the seconds-based validity. For
            // example, validity 1000 at 999800 ms (999 s) is valid, while the 0 written by
            // manageError never is.
            if (validity > System.currentTimeMillis() / 1000) {
                isTokenValid = true;
            }
        }

        return isTokenValid;
    }

}
