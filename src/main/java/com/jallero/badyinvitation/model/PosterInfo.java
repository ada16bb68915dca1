package com.jallero.badyinvitation.model;

import java.util.ArrayList;

/**
 * The card server's reply to a poster details request.
 */
public class PosterInfo {
    /**
     * PosterActivity uses only the first entry of this list.
     */
    ArrayList<PosterCo> data;

    public ArrayList<PosterCo> getData() {
        return data;
    }
}
