/*
 * Groups a gravity value, a title text, a list of poster thumbnails and a category id, all set
 * once in the constructor. There are no setters, but cat_id is package-visible and the list is
 * returned by reference, so both can still change.
 */
package com.jallero.badyinvitation.model;

import java.util.ArrayList;

public class Snap1 {
    private String mText;
    private int mGravity;

    int cat_id;
    private ArrayList<PosterThumbFull> posterThumbFulls;

    public Snap1(int gravity, String text, ArrayList<PosterThumbFull> posterThumbFulls, int cat_id) {
        this.mGravity = gravity;
        mText = text;
        this.posterThumbFulls = posterThumbFulls;
        this.cat_id = cat_id;
    }

    public String getText() {
        return mText;
    }


    public int getGravity() {
        return mGravity;
    }


    public ArrayList<PosterThumbFull> getPosterThumbFulls() {
        return posterThumbFulls;
    }

    public int getCat_id() {
        return cat_id;
    }
}
