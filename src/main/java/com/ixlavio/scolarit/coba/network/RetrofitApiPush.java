/*
 * Declares a second Retrofit interface for a separate push-notification service. First it looks up
 * a URL by app name and environment, then it logs in, and then it lists, registers or unregisters
 * push history and device registrations. Those calls send the "token" field next to the device's
 * push token. Every call with arguments posts form fields, except url, which uses query
 * parameters.
 */
package com.ixlavio.scolarit.coba.network;

import com.ixlavio.scolarit.coba.model.network.NetworkNotifications;
import com.ixlavio.scolarit.coba.model.network.NetworkPushLoginResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkPushResponse;
import com.ixlavio.scolarit.coba.model.network.NetworkUrl;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface RetrofitApiPush {

    /**
     * Sends app_name and env as query parameters and expects one NetworkUrl object back.
     */
    @GET("url")
    Call<NetworkUrl> url(@Query("app_name") String appName,
                         @Query("env") String env);

    @FormUrlEncoded
    @POST("login")
    Call<NetworkPushLoginResponse> login(@Field("login") String login,
                                         @Field("password") String password);

    /**
     * Reads push history through a form POST; here os is a String, while register declares os as
     * an int.
     */
    @FormUrlEncoded
    @POST("push/history")
    Call<List<NetworkNotifications>> notifications(@Field("token") String token,
                                                   @Field("push_token") String push_token,
                                                   @Field("appid") String appid,
                                                   @Field("os") String os);

    /**
     * Uses PUT with a form-encoded body. The student key is sent under the field name student_id,
     * and categories, os and buildnumber are ints, so they are always present.
     */
    @FormUrlEncoded
    @PUT("push/register")
    Call<NetworkPushResponse> register(@Field("token") String token,
                                       @Field("push_token") String pushToken,
                                       @Field("student_id") String cleUniqueEleve,
                                       @Field("categories") int categories,
                                       @Field("appid") String appid,
                                       @Field("os") int os,
                                       @Field("buildnumber") int buildnumber);

    /**
     * Unregistering needs only the token and the push token, not the student or app fields that
     * register sends.
     */
    @FormUrlEncoded
    @POST("push/unregister")
    Call<NetworkPushResponse> unregister(@Field("token") String token,
                                         @Field("push_token") String pushToken);
}
