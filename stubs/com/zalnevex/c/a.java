/*
 * Stand-in for the platform SDK's core object (sign-in and billing service, not rebuilt). i, j and
 * k hold the plugins that GameActivity.reCheckPlugin sets by name; the application hooks only log,
 * as this stand-in loads no plugin; q, d and c keep one string.
 */
package com.zalnevex.c;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.zalnevex.plugin.PYWPlugin;

public class a
{
    private static final a INSTANCE = new a();
    static PYWPlugin i;
    static PYWPlugin j;
    static PYWPlugin k;

    private String value;

    public static a a()
    {
        return INSTANCE;
    }

    public static void a(Application application)
    {
        Log.d("PYW_APP", "onCreate");
    }

    public static void a(Application application, Context base)
    {
        Log.d("PYW_APP", "attachBaseContext");
    }

    public static void a(Application application, Configuration newConfig)
    {
        Log.d("PYW_APP", "onConfigurationChanged");
    }

    public String q()
    {
        return value;
    }

    public boolean d(String s)
    {
        return TextUtils.isEmpty(s);
    }

    public void c(String s)
    {
        value = s;
    }
}
