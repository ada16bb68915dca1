package com.jallero.badyinvitation.model;

import java.util.ArrayList;

/**
 * The card server's reply to a thumbnail request.
 */
public class PosterThumb {
    /**
     * Gson fills this from the reply's data key; null if absent.
     */
    ArrayList<PosterThumbList> data;

    public ArrayList<PosterThumbList> getData() {
        return data;
    }
}
