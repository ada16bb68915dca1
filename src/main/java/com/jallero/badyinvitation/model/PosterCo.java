package com.jallero.badyinvitation.model;

import java.util.ArrayList;

/**
 * One poster's details: its background image URL and its text entries.
 */
public class PosterCo {
    /**
     * Field names are the JSON keys; Gson leaves any absent one null.
     */
    String back_image;
    ArrayList<Text_info> text_info;

    public String getBack_image() {
        return back_image;
    }

    public ArrayList<Text_info> getText_info() {
        return text_info;
    }
}
