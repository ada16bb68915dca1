package com.jallero.badyinvitation.postermaker.db;

/**
 * One row of the saved-poster table: a poster file and its type (such as "USER").
 */
public class SavedPoster {
    /**
     * No getters; only classes of this package can read these fields.
     */
    int id;
    String type;
    String path;

    public SavedPoster(int id, String type, String path) {
        this.id = id;
        this.type = type;
        this.path = path;
    }
}
