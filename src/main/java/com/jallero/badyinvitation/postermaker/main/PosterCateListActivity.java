/*
 * Shows the poster thumbnails of one category in a two-column grid. onCreate reads the category id
 * from the launching intent, loads the user's saved posters from the local database, and starts an
 * asynchronous request whose response builds the adapter and attaches it to the recycler.
 * startPosterActivity opens the poster screen for a chosen poster.
 */
package com.jallero.badyinvitation.postermaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.jallero.badyinvitation.model.PosterThumb;
import com.jallero.badyinvitation.model.PosterThumbList;
import com.jallero.badyinvitation.postermaker.adapter.PosterThumbAdapter2;
import com.jallero.badyinvitation.postermaker.db.LocalDbHelper;
import com.jallero.badyinvitation.postermaker.db.SavedPoster;
import com.jallero.badyinvitation.postermaker.callApi.ApiClient;
import com.jallero.badyinvitation.postermaker.callApi.ApiInterface;
import com.jallero.bdayinvitation.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PosterCateListActivity extends AppCompatActivity {

    RecyclerView posterRecycler ;
    int catId ;

    ArrayList<PosterThumbList> thumbs = new ArrayList<>(  );
    PosterThumbAdapter2 thumbAdapter ;
    private ArrayList<SavedPoster> userFrames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.activity_poster_cate_list );

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Defaults to 0 when the intent has no cat_id extra, and that 0 is still sent in the
        // request.
        catId = getIntent().getIntExtra("cat_id",0);

        Log.e("cat_id","==="+catId);

        userFrames = LocalDbHelper.getInstance(PosterCateListActivity.this)
                .getPostersByType("USER");

        loadPosterThumbs();

        // Found after the request is queued, but Retrofit delivers its callback later on the main
        // thread, so the field is set before the response reads it.
        posterRecycler = (RecyclerView)findViewById ( R.id.se_recycler );

    }

    /**
     * Both ids arrive as strings and are parsed to int, so a non-numeric value throws
     * NumberFormatException here. The result returns to this activity under request code 1124.
     */
    public void startPosterActivity(String posId, String catId) {
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("pos_id", Integer.parseInt(posId));
        intent.putExtra("cat_id", Integer.parseInt(catId));
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", "MY_TEMP");
        startActivityForResult(intent, 1124);
    }

    public void loadPosterThumbs() {
        ApiInterface apiService = ApiClient.getClient().create( ApiInterface.class);
        // The second argument is fixed at 1, and the category id selects which thumbnails come
        // back.
        Call<PosterThumb> call = apiService.getPosterThumbList("YOUR_API_KEY", 1, catId);

        call.enqueue(new Callback<PosterThumb>() {
            @Override
            public void onResponse(Call<PosterThumb> call, Response<PosterThumb> response) {
                // A missing body or data list throws inside this try and is only printed, so the
                // grid is left without an adapter.
                try {
                    thumbs = response.body().getData();
                    Log.e("pos cat ArrayList","=="+thumbs.size());

                    posterRecycler.setLayoutManager ( new GridLayoutManager( PosterCateListActivity.this, 2) );
                    thumbAdapter = new PosterThumbAdapter2 ( PosterCateListActivity.this, thumbs);
                    posterRecycler.setAdapter ( thumbAdapter );

                } catch (Exception e) {
                    e.printStackTrace ();
                }
            }
            @Override
            public void onFailure(Call<PosterThumb> call, Throwable t) {
                // A network failure is only logged, with no message to the user and no retry.
                Log.e( "onFailure loadAdStatus","====="+t.getMessage());
            }
        });
    }
}
