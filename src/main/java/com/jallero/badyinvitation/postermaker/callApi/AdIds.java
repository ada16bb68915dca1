/*
 * Gson-filled holder for one placement's ad configuration. Each getter returns its field
 * unchanged, or null when the reply left that key out.
 */
package com.jallero.badyinvitation.postermaker.callApi;

/**
 * The ad unit ids of one placement, as the ad-config server sends them.
 */
public class AdIds {
    /**
     * There are no annotations, so Gson fills each field only from the JSON key with exactly its
     * name. Renaming a field leaves it null. The created and updated values stay strings, exactly
     * as sent.
     */
    String ad_unit_id, application_id, startappID, admobAppID, bannerAdunitID, interstitalAdunitID, rewardVideoUnitID, nativeUnitID, fbNativeUnitID, fbBannerAdunitID, fbInterstitalAdunitID, created, updated;

    public String getAd_unit_id() {
        return ad_unit_id;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getStartappID() {
        return startappID;
    }

    public String getAdmobAppID() {
        return admobAppID;
    }

    public String getBannerAdunitID() {
        return bannerAdunitID;
    }

    public String getInterstitalAdunitID() {
        return interstitalAdunitID;
    }

    public String getRewardVideoUnitID() {
        return rewardVideoUnitID;
    }

    public String getNativeUnitID() {
        return nativeUnitID;
    }

    public String getFbNativeUnitID() {
        return fbNativeUnitID;
    }

    public String getFbBannerAdunitID() {
        return fbBannerAdunitID;
    }

    public String getFbInterstitalAdunitID() {
        return fbInterstitalAdunitID;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }
}
