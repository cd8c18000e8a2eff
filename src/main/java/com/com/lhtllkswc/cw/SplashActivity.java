package com.com.lhtllkswc.cw;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

/**
 * Shows the splash on a white background. When it ends, it starts GameActivity and finishes
 * itself, so Back never returns to the splash.
 */
public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
    @Override
    public void onSplashStop(){
        Log.d("Splash>>>","@@@@@@@@@@@@@@@@@@@@@@闪屏结束@@@@@@@@@@@@@@@@@@@@@@");
        Intent intent = new Intent(SplashActivity.this,GameActivity.class);
        startActivity(intent);
        finish();
    }

}
