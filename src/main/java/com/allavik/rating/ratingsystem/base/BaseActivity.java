package com.allavik.rating.ratingsystem.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allavik.rating.ratingsystem.utils.ActivityManager;

/**
 * Every screen extends this. `activity` is the screen itself, for the places that need a Context
 * or an Activity; each screen is registered with ActivityManager while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    protected BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
