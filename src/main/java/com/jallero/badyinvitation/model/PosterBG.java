/*
 * Wraps a list of MainBG entries under the field thumbnail_bg, with a plain getter and setter.
 */
package com.jallero.badyinvitation.model;

import java.util.ArrayList;

public class PosterBG {
      ArrayList<MainBG> thumbnail_bg;

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }

    public void setThumbnail_bg(ArrayList<MainBG> thumbnail_bg) {
        this.thumbnail_bg = thumbnail_bg;
    }
}
