package com.jallero.badyinvitation.postermaker.callApi;

import retrofit2.Retrofit;

/**
 * Client of the ad-config server, which sits at the same address as the card server.
 */
public class ApiClientVarni {
    public static Retrofit getClient() {
        // Shares ApiClient's instance, so changing BASE_URL moves both servers.
        return ApiClient.getClient();
    }
}
