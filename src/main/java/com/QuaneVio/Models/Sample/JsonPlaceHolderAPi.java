/*
 * Retrofit interface for a posts resource, covering query maps and repeated queries, path
 * parameters, a full @Url, JSON bodies, form-encoded fields and field maps, and PUT, PATCH and
 * DELETE.
 */
package com.QuaneVio.Models.Sample;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface JsonPlaceHolderAPi {

    @GET("posts")
    Call<List<Post>> getPosts(@QueryMap Map<String, String> paramaters);

    /**
     * Retrofit adds one userId parameter per array element, so {1, 4} gives userId=1&userId=4; a
     * null sort or order is left out of the URL.
     */
    @GET("posts")
    Call<List<Post>> getPosts(@Query("userId") Integer[] userID,@Query("_sort") String sort,@Query("_order") String order);

    @GET("posts/{id}/comments")
    Call<List<Comment>> getComments(@Path("id") int id);

    /**
     * The annotation has no path, so the url argument supplies it, either relative or absolute.
     */
    @GET
    Call<List<Comment>> getComments(@Url String url);

    @POST("posts")
    Call<Post> createPost(@Body Post post);

    @FormUrlEncoded
    @POST("posts")
    Call<Post> createPost(
            @Field("userId") int id,
            @Field("title") String title,
            @Field("body") String text);

    @FormUrlEncoded
    @POST("posts")
    Call<Post> createPost(@FieldMap Map<String , String> field);

    @PUT("posts/{id}")
    Call<Post> putPost(@Path("id") int id,@Body Post post);

    @PATCH("posts/{id}")
    Call<Post> patchPost(@Path("id") int id,@Body Post post);

    /**
     * Void because the response body is not read.
     */
    @DELETE("posts/{id}")
    Call<Void> deletePost(@Path("id") int id);
}
