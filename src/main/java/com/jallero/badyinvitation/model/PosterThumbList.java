package com.jallero.badyinvitation.model;

/**
 * One poster thumbnail of a category as the card server sends it.
 */
public class PosterThumbList {
    /**
     * post_id arrives as a string; PosterThumbAdapter parses it with Integer.parseInt on tap.
     */
    String post_id;
    String cat_id;
    String post_thumb;

    public String getPost_id() {
        return post_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getPost_thumb() {
        return post_thumb;
    }
}
