/*
 * Retrofit interface declaring the app's HTTP calls: login, fetching a company's activities and an
 * activity's forms for a date, sending filled forms and activity pictures as lists, and fetching
 * instruction paths by company ID. Each method returns an unexecuted Call that the caller must
 * execute or enqueue.
 */
package com.QuaneVio.Models;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JsonPlaceHolderAPiMain {

    @POST("api/user/login")
    Call<PostLogin> createPostLogin(@Body PostLogin postLogin);

    /**
     * The compId query value comes from the Integer parameter named actId; date is sent as a
     * double.
     */
    @GET("api/forms/company-activities")
    Call<List<PostActivities>> getactivities(@Query("compId") Integer actId, @Query("date") double date);

    @GET("api/forms/activity-forms")
    Call<List<PostForms>> getforms(@Query("actId") Long actId, @Query("date") double date);

    @POST("api/forms/send-form")
    Call<PostSendForm> createPostSendForms(@Body List<PostSendForm> postSendForm);

    @POST("api/forms/send-activity-pic")
    Call<PostPics> createPostPics(@Body List<PostPics> postPics);

    /**
     * This path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segment of the base URL, unlike the other relative paths.
     */
    @GET("/api/user/getinstructionspathbycompid")
    Call<List<GetInstructions>> getInstructions(@Query("CompId") int CompId);
}
