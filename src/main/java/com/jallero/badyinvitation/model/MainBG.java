package com.jallero.badyinvitation.model;

import java.util.ArrayList;

/**
 * One group of the background list (an entry of PosterBG): its name and its backgrounds.
 */
public class MainBG {
    /**
     * Names match the JSON keys; a missing category_list stays null.
     */
    String category_name;
    ArrayList<BackgroundImage> category_list;

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<BackgroundImage> getCategory_list() {
        return category_list;
    }
}
