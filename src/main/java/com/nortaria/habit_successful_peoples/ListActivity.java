/*
 * Lists entries either from the SQLite database or, when started with FromFavorite, from the
 * favourites JSON that Detail maintains. onCreate sets up the views and requests a banner. Every
 * onResume rebuilds the layout manager and reloads the list through an AsyncTask, so favourites
 * changed in Detail appear on return. Loading shows a progress dialog, fills myDataList in the
 * background, then hands it to CatAdapter, whose item clicks reach onItemClick to open Detail with
 * the whole list and the tapped position. An empty result shows the btnNoFav layout and hides the
 * banner.
 */
package com.nortaria.habit_successful_peoples;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaria.habit_successful_peoples.adapter.CatAdapter;
import com.nortaria.habit_successful_peoples.data.MyData;
import com.nortaria.habit_successful_peoples.database.SqlLiteDbHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ListActivity extends AppCompatActivity implements CatAdapter.Callback {

    private RecyclerView mRecyclerView;
    private CatAdapter catAdapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<MyData> myDataList;
    private SqlLiteDbHelper dbHelper;
    /**
     * Read once from the launching intent; it decides both the title and the data source.
     */
    private boolean FromFavorite = false;

    private TextView mainTitle;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private RelativeLayout relativeLayout;

    private LinearLayout btnNoFav;

    private AdView adView;
    private LinearLayout banner_layout;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        initView();

        loadBanner();
    }

    public void initView() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into finish.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FromFavorite = getIntent().getBooleanExtra("FromFavorite", false);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mainTitle = findViewById(R.id.mainTitle);
        btnNoFav = findViewById(R.id.btnNoFav);
        relativeLayout = findViewById(R.id.relative);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // An alpha of 70 out of 255 leaves the primary-colour backdrop mostly transparent.
        relativeLayout.getBackground().setAlpha(70);

        banner_layout = findViewById(R.id.banner_layout);
        setBannerMinSize();

        btnNoFav.setVisibility(View.GONE);

        // Uses the same preferences file, and later the same key, that Detail writes favourites
        // to.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        if (FromFavorite) {
            mainTitle.setText("Favourite");
        } else {
            mainTitle.setText(R.string.app_name);
        }
    }

    public void loadBanner() {
        adView = findViewById(R.id.banner_ads);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Reloads on every resume, including the first one after onCreate, so the list reflects
        // changes made in Detail.
        setUp();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void setBannerMinSize() {
        banner_layout.setMinimumHeight((int) getSmartBannerHeightDp());
    }

    private float getSmartBannerHeightDp() {
        float bannerHeight32Dp = getResources().getDimension(R.dimen.banner_height_32);
        float bannerHeight50Dp = getResources().getDimension(R.dimen.banner_height_50);
        float bannerHeight90Dp = getResources().getDimension(R.dimen.banner_height_90);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dpHeight = metrics.heightPixels / metrics.density;
        if (dpHeight <= 400) {
            return bannerHeight32Dp;
        } else if (dpHeight > 720) { // Detect large screen
            return bannerHeight90Dp;
        } else {
            return bannerHeight50Dp;
        }
    }


    /**
     * A fresh layout manager is created on each call because setUp runs on every resume.
     */
    private void setUp() {
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        new Task().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * myDataList is assigned in the background and read only after onPostExecute starts.
     */
    private class Task extends AsyncTask<Void, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the Holo light theme and stays up until onPostExecute dismisses it.
            pd = new ProgressDialog(ListActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            prepareData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (pd != null) {
                pd.dismiss();
            }

            // A new adapter is built on each load, with this activity as its click callback.
            catAdapter = new CatAdapter(myDataList, ListActivity.this);

            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(ListActivity.this, R.anim.layout_animation_fall_down);

            mRecyclerView.setLayoutAnimation(controller);
            mRecyclerView.setAdapter(catAdapter);

            Log.d("tag", "size : " + myDataList.size());
            // An empty list shows the btnNoFav layout and hides the banner; the toast appears only
            // in favourites mode.
            if (myDataList.size() <= 0) {
                btnNoFav.setVisibility(View.VISIBLE);
                findViewById(R.id.banner_ads).setVisibility(View.GONE);
                if (FromFavorite)
                    Toast.makeText(ListActivity.this, "No Favorite Found", Toast.LENGTH_SHORT).show();
            } else {
                btnNoFav.setVisibility(View.GONE);
            }
        }

    }

    /**
     * position indexes myDataList, and the whole list goes along as a Serializable extra, so
     * Detail pages through the same entries in the same order.
     */
    @Override
    public void onItemClick(int position, int color) {
        Intent intent = new Intent(ListActivity.this, Detail.class);
        intent.putExtra("myIndex", position);
        intent.putExtra("myDataList", myDataList);
        intent.putExtra("color", color);
        startActivity(intent);
    }

    /**
     * Replaces myDataList on each run with either the database rows from getDetails or the
     * favourites parsed from preferences.
     */
    private void prepareData() {
        myDataList = new ArrayList<MyData>();

        dbHelper = new SqlLiteDbHelper(this);
        dbHelper.openDataBase();

        if (!FromFavorite) {
            myDataList = dbHelper.getDetails();
        } else {
            myDataList = getArrayList();
        }

    }

    /**
     * Mirrors Detail.getArrayList, returning an empty list when the favourites key is absent,
     * otherwise the parsed JSON.
     */
    public ArrayList<MyData> getArrayList() {
        Gson gson = new Gson();
        String json = pref.getString(Detail.FAV_DATA, null);
        if (json == null) {
            return new ArrayList<MyData>();
        } else {
            Type type = new TypeToken<ArrayList<MyData>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

}
