package com.jallero.badyinvitation.model;

/**
 * One background of the card server's list: a thumbnail URL for the grid and the full image URL.
 */
public class BackgroundImage {
    /**
     * Field names are the server's JSON keys, which Gson fills by name.
     */
    String thumb_url;
    String image_url;

    public String getThumb_url() {
        return thumb_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
