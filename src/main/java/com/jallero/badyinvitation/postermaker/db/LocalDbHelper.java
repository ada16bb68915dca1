/*
 * Stores saved posters in a SQLite table of id, type and path, reached through one shared helper.
 * getInstance builds the helper on the application context. getReadableDatabase creates the file
 * on first use, which runs onCreate once. getPostersByType then reads the rows of one type in id
 * order.
 */
package com.jallero.badyinvitation.postermaker.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's database: one table of saved posters with a type column.
 */
public class LocalDbHelper extends SQLiteOpenHelper {
    private static LocalDbHelper instance;
    private final Context appContext;

    private LocalDbHelper(Context appContext) {
        super(appContext, "posters.db", null, 1);
        this.appContext = appContext;
    }

    /** One helper per application. */
    public static synchronized LocalDbHelper getInstance(Context context) {
        // The stored helper is replaced when a call brings a different application context; an
        // activity's context is first reduced to its application context.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new LocalDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE saved_posters (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<SavedPoster> getPostersByType(String type) {
        ArrayList<SavedPoster> posters = new ArrayList<>();
        // The cursor closes even if reading a row throws; a type with no rows gives an empty list.
        try (Cursor c = getReadableDatabase().query("saved_posters", null, "type = ?", new String[]{type}, null, null, "id")) {
            while (c.moveToNext()) {
                // Columns are read by position, since a query with null columns returns all of
                // them in table order: id, type, path.
                posters.add(new SavedPoster(c.getInt(0), c.getString(1), c.getString(2)));
            }
        }
        return posters;
    }
}
