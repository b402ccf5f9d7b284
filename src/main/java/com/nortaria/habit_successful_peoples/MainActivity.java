/*
 * Start screen whose two buttons both open ListActivity, with this activity as their shared click
 * listener.
 */
package com.nortaria.habit_successful_peoples;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnAll).setOnClickListener(this);
        findViewById(R.id.btnFavourites).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, ListActivity.class);
        // The FromFavorite extra is true only for btnFavourites, so btnAll, or any other view
        // wired here, sends false.
        intent.putExtra("FromFavorite", v.getId() == R.id.btnFavourites);
        startActivity(intent);
    }
}
