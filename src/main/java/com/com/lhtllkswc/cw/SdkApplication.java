/*
 * Runs QuickSdkApplication's setup, then passes onCreate, configuration changes and
 * attachBaseContext to the matching a.a overloads, each time after the superclass call.
 */
package com.com.lhtllkswc.cw;

import android.content.Context;
import android.content.res.Configuration;

import com.zalnevex.c.a;
import com.quicksdk.QuickSdkApplication;

public class SdkApplication extends QuickSdkApplication
{
    public SdkApplication() {}

    @Override
    public void onCreate() {
        super.onCreate();
        a.a(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        a.a(this, newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a.a(this, base);
    }
}
