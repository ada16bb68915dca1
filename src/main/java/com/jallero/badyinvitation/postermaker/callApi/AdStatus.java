package com.jallero.badyinvitation.postermaker.callApi;

/**
 * One entry of the ad status list.
 */
public class AdStatus {
    /**
     * Zero when the entry has no status key, Gson's int default.
     */
    int status;

    public int getStatus() {
        return status;
    }
}
