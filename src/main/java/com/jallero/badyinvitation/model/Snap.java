/*
 * Groups a gravity value, a title text and its background images, all set once in the constructor.
 * There are no setters, but the list is returned by reference, so callers can still change its
 * contents.
 */
package com.jallero.badyinvitation.model;

import java.util.ArrayList;

public class Snap {
    private String mText;
    private int mGravity;

    private ArrayList<BackgroundImage> backgroundImages;

    public Snap(int gravity,String text, ArrayList<BackgroundImage> backgroundImages) {
        this.mGravity = gravity;
         mText = text;
        this.backgroundImages = backgroundImages;
    }

    public String getText() {
        return mText;
    }

   
    public int getGravity() {
        return mGravity;
    }


    public ArrayList<BackgroundImage> getBackgroundImages() {
        return backgroundImages;
    }
}
