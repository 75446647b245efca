/*
 * Opens MapsActivity immediately and finishes itself, so going back from MapsActivity does not
 * return to this screen.
 */
package com.zalriza.mapsforminecraft;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(SplashActivity.this, MapsActivity.class));
        finish();
    }}
