package com.jallero.badyinvitation.postermaker.callApi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the card server. BASE_URL is the one server-address setting of the app.
 */
public class ApiClient {
    /**
     * Must end in "/" for Retrofit. Changing it rebuilds the client on the next getClient call;
     * services created earlier keep the old address.
     */
    public static String BASE_URL = "http://localhost:8089/";
    private static Retrofit retrofit;

    /**
     * Builds the client again whenever BASE_URL has changed since the last call. Replies are
     * handed to the callbacks on the main thread, as the screens expect.
     */
    public static Retrofit getClient() {
        // Compared as HttpUrl prints it, so a differently written BASE_URL rebuilds on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
