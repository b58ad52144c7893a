/*
 * Declares the backend endpoints as a Retrofit interface; BaseApi.createApi turns it into a
 * working service, and BaseApi.request runs each Call it returns. Each method maps to one relative
 * path, and the caller's map supplies every parameter, so keys and values go out exactly as the
 * caller put them.
 */
package com.ixralor.cleanwater.http;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.JsonArray;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The backend's calls. Reads are GET with the parameters in the query, writes are form posts.
 * The fastjson JSONArray replies pass through the gson converter, so their numbers arrive as
 * doubles (1 reads as "1.0").
 */
public interface ApiServers {
    /**
     * Paths have no leading slash, so they resolve beneath the base URL's path; Retrofit rejects a
     * base URL whose path does not end in '/'.
     */
    @GET("api/QueryGameList")
    Call<JsonArray> QueryGameList(@QueryMap Map<String, String> map);

    @GET("api/QueryTypeList")
    Call<JsonArray> QueryTypeList(@QueryMap Map<String, String> map);

    @GET("api/QueryPageArt")
    Call<JsonArray> QueryPageArt(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/LoginToken")
    Call<JsonArray> LoginToken(@FieldMap Map<String, String> map);

    @GET("api/RefreshUser")
    Call<JsonArray> RefreshUser(@QueryMap Map<String, String> map);

    /**
     * Replies to these JSONArray methods are filled by gson, so their elements are plain maps,
     * lists, strings and numbers, not fastjson JSONObjects.
     */
    @FormUrlEncoded
    @POST("api/increaseDia")
    Call<JSONArray> increaseDia(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/reduceDia")
    Call<JSONArray> reduceDia(@FieldMap Map<String, String> map);

    @GET("api/HeadImageBanner")
    Call<JSONArray> HeadImageBanner();

    @GET("api/QueryTab")
    Call<JSONArray> QueryTab();

    @GET("api/BeCommon")
    Call<JsonArray> BeCommon();

    @FormUrlEncoded
    @POST("api/Feedback")
    Call<JsonArray> Feedback(@FieldMap Map<String, String> map);

    @GET("api/Allowsp")
    Call<JsonArray> Allowsp(@QueryMap Map<String, String> map);

    @GET("api/ForumList")
    Call<JsonArray> ForumList();

    @GET("api/ForumDetail")
    Call<JSONArray> ForumDetail(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/CircleSendMsg")
    Call<JSONArray> CircleSendMsg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/CirGive")
    Call<JSONArray> CirGive(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/DelComment")
    Call<JSONArray> DelComment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/DelPost")
    Call<JSONArray> DelPost(@FieldMap Map<String, String> map);

    @GET("api/CircleTab")
    Call<JSONArray> CircleTab(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/SendContent")
    Call<JSONArray> SendContent(@FieldMap Map<String, String> map);
}
