/*
 * Checks that getPostersByType returns only rows whose type column equals the given string,
 * including a string that holds quotes and an OR clause.
 */
package com.jallero.badyinvitation.postermaker.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved-poster query PosterCateListActivity makes on start. */
@RunWith(RobolectricTestRunner.class)
public class LocalDbHelperTest {

    @Test
    public void postersByTypeMatchesTheTypeAsAValue() {
        LocalDbHelper db = LocalDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Rows go straight into saved_posters with only the type set; USER appears twice so both
        // duplicates must be counted.
        for (String type : new String[]{"USER", "MY_TEMP", "USER", "x' OR '1'='1"}) {
            ContentValues row = new ContentValues();
            row.put("type", type);
            db.getWritableDatabase().insert("saved_posters", null, row);
        }
        assertEquals(2, db.getPostersByType("USER").size());
        // The quote-bearing type matches only its own row, not all four, so it is compared as a
        // literal value.
        assertEquals(1, db.getPostersByType("x' OR '1'='1").size());
        assertEquals(0, db.getPostersByType("OTHER").size());
    }
}
