package com.zalriza.mapsforminecraft;

import android.content.Intent;
import android.os.Bundle;

import e.h_2;

public class SplashActivity extends h_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(SplashActivity.this, MapsActivity.class));
        // Finishing removes the splash from the back stack, so Back from MapsActivity does not
        // return here.
        finish();
    }}
