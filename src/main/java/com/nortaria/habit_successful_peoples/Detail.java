/*
 * Shows one entry from a list handed over by the launching screen and lets the user step to the
 * previous or next entry, share or copy its text, and mark or unmark it as a favourite. onCreate
 * wires the views in initView, renders the entry at myIndex through setupdata, then requests a
 * banner ad. Favourites are stored as a JSON array of MyData under FAV_DATA in the "MyPref" shared
 * preferences. checkIsFav and getArrayList re-read that string on each call, saveArrayList
 * rewrites it whole, and ListActivity reads the same key to build its favourites list.
 */
package com.nortaria.habit_successful_peoples;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.nortaria.habit_successful_peoples.data.MyData;
import com.nortaria.habit_successful_peoples.database.SqlLiteDbHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Detail extends AppCompatActivity implements View.OnClickListener {


    /**
     * Preference key for the JSON-encoded favourites list; public so ListActivity reads the same
     * entry.
     */
    public static final String FAV_DATA = "FAV_DATA";
    private ArrayList<MyData> myDataList;
    /**
     * Position in myDataList currently on screen; only the next and previous buttons change it,
     * and setupdata hides whichever button would step past either end.
     */
    private int myIndex;
    private TextView title, description;

    private SqlLiteDbHelper dbHelper;
    private AppCompatButton btnShare, btnPre, btnNext;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private ImageView imgFav;
    private RelativeLayout relative;

    private AdView adView;
    private LinearLayout banner_layout;


    /**
     * The toolbar up arrow reports android.R.id.home, and finishing returns to the screen that
     * started this one.
     */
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

        setContentView(R.layout.activity_detail);
        // Installs a VM policy built with no detections enabled, replacing whatever VM policy was
        // in force.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // initView must run first because setupdata reads myDataList, pref and the views it
        // assigns.
        initView();
        setupdata();
        loadBanner();
    }

    public void initView() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The list arrives as a Serializable extra, sent by ListActivity.onItemClick together with
        // the start position.
        myDataList = (ArrayList<MyData>) getIntent().getSerializableExtra("myDataList");

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        // Falls back to the first entry when no index was sent.
        myIndex = getIntent().getIntExtra("myIndex", 0);

        btnPre = findViewById(R.id.btnPre);
        btnNext = findViewById(R.id.btnNext);
        btnShare = findViewById(R.id.btnShare);

        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        relative = findViewById(R.id.relative);
        findViewById(R.id.copy).setOnClickListener(this);
        relative.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // An alpha of 70 out of 255 leaves the primary-colour backdrop mostly transparent.
        relative.getBackground().setAlpha(70);

        banner_layout = findViewById(R.id.banner_layout);
        // Reserves the banner height before any ad loads, so the layout does not shift when one
        // arrives.
        setBannerMinSize();

        btnPre.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        imgFav = findViewById(R.id.imgFav);
        findViewById(R.id.btnFavorite).setOnClickListener(this);

        dbHelper = new SqlLiteDbHelper(this);
        dbHelper.openDataBase();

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


    /**
     * The ad view follows the activity lifecycle: it is paused before super.onPause, resumed after
     * super.onResume and destroyed before super.onDestroy.
     */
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

    /**
     * Picks a banner height bucket from the screen height in dp, computed as heightPixels /
     * density. For example, 1920 px at density 3 gives 640 dp, which is above 400 and not above
     * 720, so banner_height_50 is chosen. getDimension returns the value already converted to
     * pixels, which is the unit setMinimumHeight takes.
     */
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

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnNext) {

            // There is no bound check here because setupdata hides btnNext on the last entry.
            myIndex = myIndex + 1;
            setupdata();

        } else if (v.getId() == R.id.btnPre) {
            myIndex = myIndex - 1;
            setupdata();

        } else if (v.getId() == R.id.btnShare) {
            // Nothing is shared while the description is empty; otherwise the shared text is the
            // title, a blank line, then the description.
            if (!TextUtils.isEmpty(description.getText())) {
                share(title.getText().toString() + " \n \n " + description.getText().toString());
            }
        } else if (v.getId() == R.id.btnFavorite) {
            // favArrayList and checkIsFav parse the same stored JSON, so the index checkIsFav
            // returns also points into favArrayList.
            ArrayList<MyData> favArrayList = getArrayList();

            // Matching is by catname ignoring case, so two entries with the same name count as one
            // favourite.
            int index = checkIsFav(myDataList.get(myIndex).catname);

            // If the entry is not yet a favourite, the whole MyData is appended and the filled
            // heart shown; otherwise it is removed and the outline heart shown.
            if (index == -1) {
                favArrayList.add(myDataList.get(myIndex));
                imgFav.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favArrayList.remove(index);
                imgFav.setImageResource(R.drawable.ic_favorite);
            }
            // Stores the whole updated list, so the next checkIsFav, here or in ListActivity, sees
            // the change.
            saveArrayList(favArrayList);
        } else if (v.getId() == R.id.copy) {
            // Copy opens TextCopyActivity and passes the description under the "text" extra.
            Intent intent = new Intent(this, TextCopyActivity.class);
            intent.putExtra("text", description.getText().toString());
            startActivity(intent);
        }
    }

    private void setupdata() {

        // At index 0 the previous button is hidden, and next is shown only if there is more than
        // one entry. At the last index next is hidden, and otherwise both buttons show. For
        // example, a three-item list at index 2 hides next, while a one-item list takes the first
        // branch and hides both.
        if (myIndex == 0) {
            btnPre.setVisibility(View.GONE);
            btnNext.setVisibility(myDataList.size() > 1 ? View.VISIBLE : View.GONE);
        } else if (myIndex == myDataList.size() - 1) {
            btnNext.setVisibility(View.GONE);
            btnPre.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
            btnPre.setVisibility(View.VISIBLE);
        }

        MyData myData = myDataList.get(myIndex);

        title.setText(myData.getCatname());
        description.setText(myData.getDesc());

        // Refreshes the heart icon each time an entry is shown, since favourite state can differ
        // from entry to entry.
        if (checkIsFav(myData.getCatname()) == -1) {
            imgFav.setImageResource(R.drawable.ic_favorite);
        } else {
            imgFav.setImageResource(R.drawable.ic_favorite_fill);
        }

    }

    /**
     * Returns the position of the first stored favourite whose catname equals title ignoring case.
     * It returns -1 when no favourites string is stored or nothing matches.
     */
    private int checkIsFav(String title) {
        Gson gson = new Gson();
        ArrayList<MyData> arrayList = new ArrayList<MyData>();
        String json = pref.getString(FAV_DATA, "");
        if (json.isEmpty()) {
            return -1;
        } else {
            Type type = new TypeToken<List<MyData>>() {
            }.getType();
            arrayList = gson.fromJson(json, type);
            int position = -1;
            for (int i = 0; i < arrayList.size(); i++) {

                Log.e("titletitle", i + title + "|" + arrayList.get(i).getCatname());
                if (arrayList.get(i).getCatname().equalsIgnoreCase(title)) {
                    position = i;
                    break;
                }
            }
            return position;
        }
    }

    /**
     * Serialises the whole list with Gson and writes it with apply, replacing the previous value
     * without blocking the caller.
     */
    public void saveArrayList(ArrayList<MyData> arrayList) {
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        editor.putString(FAV_DATA, json);
        editor.apply();
    }

    /**
     * Returns a new empty list when the key is absent, otherwise the parsed JSON; the caller may
     * change the result and pass it back to saveArrayList.
     */
    public ArrayList<MyData> getArrayList() {
        Gson gson = new Gson();
        String json = pref.getString(FAV_DATA, null);
        if (json == null) {
            return new ArrayList<MyData>();
        } else {
            Type type = new TypeToken<ArrayList<MyData>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
    }

    /**
     * The back navigation runs first, then the app-wide interstitial is shown, but only if it has
     * finished loading.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (App.interstitialAd.isLoaded()) {
            App.interstitialAd.show();
        }
    }

    /**
     * Wraps the text in a plain-text ACTION_SEND intent with the app name as subject, behind a
     * chooser; any exception is printed and otherwise ignored.
     */
    private void share(String value) {

        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, value);
            startActivity(Intent.createChooser(sharingIntent, "Share it"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
