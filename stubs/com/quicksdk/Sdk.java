/*
 * Stand-in for QuickSDK's lifecycle and init entry (channel sign-in and billing service, not
 * rebuilt). Init and exit answer through the notifiers; the lifecycle hooks have no channel
 * behind them.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Sdk
{
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance()
    {
        return INSTANCE;
    }

    /** Answers on the main thread's next turn, so the notifier set right after this call hears it. */
    public void init(Activity activity, String productCode, String productKey)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().getInitNotifier().onSuccess();
            }
        });
    }

    public void exit(Activity activity)
    {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {}

    public void onPause(Activity activity) {}

    public void onResume(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void onRestart(Activity activity) {}

    public void onStop(Activity activity) {}

    public void onStart(Activity activity) {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
