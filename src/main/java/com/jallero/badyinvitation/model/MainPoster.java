/*
 * Holds one poster's data: an int id, a background image string, and lists of sticker and text
 * layers. The constructor and setters store the given lists by reference, and the getters return
 * those same lists, so a change made through either side is seen by the other.
 */
package com.jallero.badyinvitation.model;

import java.util.ArrayList;

public class MainPoster {
    int id;
    String bgImage;
    ArrayList<StickerList> stickerLists;
    ArrayList<TextList> textLists;

    public MainPoster(int id, String bgImage, ArrayList<StickerList> stickerLists, ArrayList<TextList> textLists) {
        this.id = id;
        this.bgImage = bgImage;
        this.stickerLists = stickerLists;
        this.textLists = textLists;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public ArrayList<StickerList> getStickerLists() {
        return stickerLists;
    }

    public void setStickerLists(ArrayList<StickerList> stickerLists) {
        this.stickerLists = stickerLists;
    }

    public ArrayList<TextList> getTextLists() {
        return textLists;
    }

    public void setTextLists(ArrayList<TextList> textLists) {
        this.textLists = textLists;
    }
}
