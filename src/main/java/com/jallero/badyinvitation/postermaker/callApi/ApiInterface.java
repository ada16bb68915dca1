/*
 * Retrofit service declaration. Each method becomes a GET on the client's base URL, with its
 * @Query arguments added as query parameters. It returns a Call that the caller must enqueue or
 * execute.
 */
package com.jallero.badyinvitation.postermaker.callApi;

import com.jallero.badyinvitation.model.PosterBG;
import com.jallero.badyinvitation.model.PosterInfo;
import com.jallero.badyinvitation.model.PosterThumb;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The calls of the card server and the ad-config server.
 */
public interface ApiInterface {
    @GET("poster/thumbs")
    Call<PosterThumb> getPosterThumbList(@Query("key") String key, @Query("device") int device, @Query("cat_id") int catId);

    @GET("poster/details")
    Call<PosterInfo> getPosterDetails(@Query("key") String key, @Query("device") int device, @Query("cat_id") int catId, @Query("post_id") int postId);

    @GET("backgrounds")
    Call<PosterBG> getBackgrounds();

    /**
     * Both ad calls reply as ResponsePeram, so a caller reads the list that matches the call it
     * made.
     */
    @GET("ads/ids")
    Call<ResponsePeram> getAdIds(@Query("placement") int placement);

    @GET("ads/status")
    Call<ResponsePeram> getAdStatus();
}
