package com.jallero.badyinvitation.postermaker.callApi;

import java.util.ArrayList;

/**
 * Reply of the ad-config server: the ad ids of a placement, or the ad status list.
 */
public class ResponsePeram {
    /**
     * Each reply fills one of these lists; the other stays null.
     */
    ArrayList<AdIds> ad_units;
    ArrayList<AdStatus> ad_status;

    public ArrayList<AdIds> getAd_units() {
        return ad_units;
    }

    public ArrayList<AdStatus> getAd_status() {
        return ad_status;
    }
}
