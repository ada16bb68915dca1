package com.jallero.badyinvitation.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.jallero.badyinvitation.CardServerRule;
import com.jallero.badyinvitation.model.PosterCo;
import com.jallero.badyinvitation.model.PosterThumbList;
import com.jallero.badyinvitation.postermaker.callApi.ApiClient;
import com.jallero.badyinvitation.postermaker.callApi.ApiInterface;
import com.jallero.badyinvitation.postermaker.db.LocalDbHelper;
import com.jallero.badyinvitation.postermaker.main.SlashActivity;
import com.jallero.badyinvitation.postermaker.utility.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The rules the template and launch jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    @Rule public CardServerRule server = new CardServerRule();
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theServerAnswersOnlyWhatTheRequestAsksFor() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        ArrayList<PosterThumbList> two = api.getPosterThumbList("k", 1, 2).execute().body().getData();
        assertEquals(1, two.size());
        assertEquals("7", two.get(0).getPost_id());
        assertEquals(0, api.getPosterThumbList("k", 1, 9).execute().body().getData().size());
        PosterCo poster = api.getPosterDetails("k", 1, 4, 1).execute().body().getData().get(0);
        assertEquals(3, poster.getText_info().size());
        assertEquals("DejaVuSansMono-Oblique.ttf", poster.getText_info().get(1).getFont_family());
        // Poster 1 is not in category 2.
        assertEquals(0, api.getPosterDetails("k", 1, 2, 1).execute().body().getData().size());
        assertEquals(1, api.getAdIds(404).execute().body().getAd_units().size());
        assertEquals(0, api.getAdIds(405).execute().body().getAd_units().size());
    }

    @Test
    public void theFirstLaunchStoresItsDateAndLaterLaunchesKeepIt() {
        assertEquals("date", AppUtils.getSavedDate(app));
        Robolectric.buildActivity(SlashActivity.class).setup();
        assertTrue(AppUtils.getSavedDate(app).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        AppUtils.putString("date", "2000-01-31 14:05:09", app);
        Robolectric.buildActivity(SlashActivity.class).setup();
        assertEquals("2000-01-31 14:05:09", AppUtils.getSavedDate(app));
    }

    @Test
    public void postersByTypeMatchesTheTypeAsAValue() {
        LocalDbHelper db = LocalDbHelper.getInstance(app);
        for (String type : new String[]{"USER", "MY_TEMP", "USER", "x' OR '1'='1"}) {
            ContentValues row = new ContentValues();
            row.put("type", type);
            db.getWritableDatabase().insert("saved_posters", null, row);
        }
        assertEquals(2, db.getPostersByType("USER").size());
        assertEquals(1, db.getPostersByType("x' OR '1'='1").size());
        assertEquals(0, db.getPostersByType("OTHER").size());
    }
}
