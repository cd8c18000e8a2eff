/*
 * Stand-in for the platform SDK's entry point (sign-in and billing service, not rebuilt). Each
 * call is handed to the channel plugin; the login result becomes the current user and event 1, a
 * pay result becomes event 2, 4 or 6, and the floating button is only a flag.
 */
package com.zalnevex.open.support;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zalnevex.entity.UserParams;
import com.zalnevex.plugin.PYWPlugin;
import com.zalnevex.plugin.PYWPluginExecutor;
import com.zalnevex.plugin.PYWPluginManager;

import java.util.HashMap;
import java.util.Map;

public class PYWPlatform
{
    /** The game's order keys, each beside the key that QuickPlugin.pay reads. */
    private static final String[][] ORDER_KEYS = {
            {"product_name", "productName"}, {"order_id", "orderID"}, {"pay_money", "price"},
            {"product_id", "productId"}, {"role_name", "roleName"}, {"role_id", "roleId"},
            {"server_id", "serverId"}, {"service_area", "serverAreaName"},
            {"product_extra", "channel_order_info"}, {"order_id", "channel_order_sn"}};

    private static Activity sActivity;
    private static OnSDKEventListener sListener;
    private static User sCurrentUser;
    private static boolean sFloatViewShown;

    private static PYWPlugin channel()
    {
        return PYWPluginManager.getChannelPlugin(sActivity);
    }

    private static void run(String methodName, Activity activity, HashMap params,
                            PYWPluginExecutor.executeCallback callback)
    {
        PYWPluginExecutor.execute(channel(), methodName, activity, params, callback);
    }

    public static void initSDK(Application application, Activity activity, OnSDKEventListener listener)
    {
        sActivity = activity;
        sListener = listener;
        run("init", activity, new HashMap(), new PYWPluginExecutor.executeCallback() {
            @Override
            public void onExecutionSuccess(Object result) {
                Log.d("PYWPlatform", "init done");
            }
        });
    }

    public static void openLogin(Activity activity)
    {
        run("login", activity, new HashMap(), new PYWPluginExecutor.executeCallback() {
            @Override
            public void onExecutionSuccess(Object result) {
                UserParams params = (UserParams) result;
                sCurrentUser = new User(params.getSdkUserID(), params.getToken());
                Bundle bundle = new Bundle();
                bundle.putSerializable("sdk_extra_user", sCurrentUser);
                sListener.onEvent(1, bundle);
            }
        });
    }

    public static User getCurrentUser()
    {
        return sCurrentUser;
    }

    public static void logout()
    {
        sCurrentUser = null;
        run("logout", sActivity, new HashMap(), null);
    }

    public static void showFloatView()
    {
        sFloatViewShown = true;
    }

    public static void hideFloatView()
    {
        sFloatViewShown = false;
    }

    public static boolean isFloatViewShown()
    {
        return sFloatViewShown;
    }

    public static void getRoleMessage(Activity activity, Map<String, Object> params)
    {
        run("getRoleMessage", activity, new HashMap<String, Object>(params), null);
    }

    public static void openChargeCenter(Activity activity, Map<String, Object> order, boolean flag)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        for (String[] key : ORDER_KEYS)
        {
            params.put(key[1], order.get(key[0]));
        }
        run("pay", activity, params, new PYWPluginExecutor.executeCallback() {
            @Override
            public void onExecutionSuccess(Object result) {
                sListener.onEvent(2, null);
            }

            @Override
            public void onExecutionFailure(String message) {
                Bundle bundle = new Bundle();
                bundle.putString("sdk_extra_erro", message);
                sListener.onEvent(4, bundle);
            }

            @Override
            public void onExecutionCancel(String orderId) {
                Bundle bundle = new Bundle();
                bundle.putString("sdk_extra_orderid", orderId);
                sListener.onEvent(6, bundle);
            }
        });
    }

    public static void exitGame(Activity activity)
    {
        run("gameExit", activity, new HashMap(), null);
    }

    public static void onPause()
    {
        channel().onPause(sActivity);
    }

    public static void onResume()
    {
        channel().onResume(sActivity);
    }

    public static void onStart()
    {
        channel().onStart(sActivity);
    }

    public static void onRestart()
    {
        channel().onRestart(sActivity);
    }

    public static void onStop()
    {
        channel().onStop(sActivity);
    }

    public static void onDestroy()
    {
        channel().onDestroy(sActivity);
    }

    public static void newIntent(Intent intent)
    {
        channel().onNewIntent(intent);
    }

    public static void configurationChanged(Configuration newConfig)
    {
        channel().onConfigurationChanged(newConfig);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        channel().onActivityResult(requestCode, resultCode, data);
    }
}
