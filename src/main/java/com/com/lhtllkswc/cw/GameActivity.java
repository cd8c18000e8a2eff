/*
 * Hosts the Unity game and connects it to the PYWPlatform SDK. Unity calls the public static
 * methods, such as onLogin, onPay, onUpdateRole, loginOut and initBuild. These reach the activity
 * through the static instance field and do their SDK work on the UI thread. Results go back to
 * Unity as JSON strings sent to object "main", method "onExternalInterface", and each carries a
 * "callback" key naming the reply. SDK events arrive in SDKEventListener, which calls
 * newLoginSuccess directly and sends package-local broadcasts that SDKResultReceiver turns into
 * float-view changes, logout notices or exit. onStart, onResume, onPause, onStop, onRestart,
 * onDestroy and similar hooks pass to PYWPlatform before the superclass.
 */
package com.com.lhtllkswc.cw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalnevex.c.a;
import com.zalnevex.open.support.PYWPlatform;
import com.zalnevex.plugin.PYWPluginManager;
import com.zalnevex.plugin.pyw.PYWChannel;
import com.zalnevex.plugin.quick.QuickPlugin;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivityBase;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivityBase
{
    /**
     * Set in onCreate. Every static entry point dereferences it, so none of them may run before
     * the activity has been created.
     */
    public static GameActivity instance;
    /**
     * Holds the last login payload. Both newLoginSuccess and SDKResultReceiver write it, and
     * posted runnables read it later, so a runnable sends whatever was stored last when it runs.
     */
    private static JSONObject loginJson;
    /**
     * systemModel and deviceBrand are filled by initBuild just before they are sent to Unity.
     */
    public static String systemModel;
    public static String deviceBrand;
    private static String loginCallback;
    private SDKResultReceiver mReceiver;

    /**
     * These three actions are the whole contract with SDKEventListener. The receiver registers for
     * all of them, and the sender limits each intent to this package.
     */
    public static final String ACTION_LOGIN_SDK_SUCCESS = "com.xiaopeng.mir.ACTION_LOGIN_SDK_SUCCESS";
    public static final String ACTION_TO_START_LOGIN = "com.xiaopeng.mir.ACTION_TO_START_LOGIN";
    public static final String ACTION_TO_EXIT_GAME = "com.xiaopeng.mir.ACTION_TO_EXIT";

    /**
     * Covers the Unity view until hideSplash removes it and sets the field back to null.
     */
    private ImageView mImageView; //启动图引用


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assigned before anything else so that SDK callbacks fired during initSDK can already
        // reach the static methods.
        instance = this;
        //设置启动图：
        mImageView = new ImageView(this);
        // The drawable is looked up by name at run time, so renaming the "login_bg" resource only
        // shows up as a missing background, not as a build error.
        mImageView.setBackgroundResource(getResources().getIdentifier("login_bg", "drawable", getPackageName()));

        mUnityPlayer.addView(mImageView);
        Log.d("PYW_INIT","initSDK");

        // Runs before initSDK so that the SDK starts with the plugin fields already restored.
        reCheckPlugin(); // 重新设置插件
        PYWPlatform.initSDK(getApplication(), GameActivity.this, new SDKEventListener(GameActivity.this));
        // Only schedules the removal; the image stays on screen for 3500 ms.
        hideSplash();  //移除启动闪屏
        doLandscapeConfig();
        // The receiver registered here stays registered until onDestroy.
        initSDKCallbackReceiver();
        // A failure to start crash reporting is printed and ignored, so the game still starts.
        try
        {
            CrashReport.initCrashReport(this);
        }
        catch (Exception e)
        {
            System.out.print("CrashReport.initCrashReport fail:" + e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PYWPlatform.exitGame(GameActivity.instance);
            handled = false;
        } else {
            handled = mUnityPlayer.injectEvent(event);
        }
        return handled;
    }

    /**
     * jsonStr is not read. Opening the login UI only starts the flow; the outcome arrives later as
     * SDK event 1 in SDKEventListener.
     */
    public static void onLogin(String jsonStr)
    {
        System.out.println("onLogin========================================");
        System.out.println("l@@@@@@@@@@@@@"+a.a().q());
        if(a.a().d(a.a().q()))
        {
            a.a().c("1");
        }
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 PYWPlatform.openLogin(GameActivity.instance);
                System.out.println("onLogin========================================2");
            }
        });
    }

    //监听登陆成功的广播信息
    private void initSDKCallbackReceiver()
    {
        mReceiver = new SDKResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN_SDK_SUCCESS);
        filter.addAction(ACTION_TO_START_LOGIN);
        filter.addAction(ACTION_TO_EXIT_GAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    // 平台中监听登录成功以及退出账号的广播
    class SDKResultReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Builds the same payload as newLoginSuccess, but from PYWPlatform.getCurrentUser().
            // For one login event SDKEventListener triggers both paths.
            if(ACTION_LOGIN_SDK_SUCCESS.equals(action)){
                showLoginView();
                com.zalnevex.open.support.User user = PYWPlatform.getCurrentUser();
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("userId", user.getUserId());
                    jobj.put("token", user.getToken());
                    jobj.put("callback", "loginCallBack");
                    Log.d("SDKResultReceiver>>>", "token received");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GameActivity.loginJson = jobj;
                GameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage("main", "onExternalInterface", GameActivity.loginJson.toString());
                    }
                });
            }else if(ACTION_TO_START_LOGIN.equals(action)){
                // Sent on SDK logout: hides the float view and tells Unity "loginOutCallBack".
                showStartLoginView();
            }else if (ACTION_TO_EXIT_GAME.equals(action)){
                //退出应用
                exit();
            }
        }
    }

    private void doLandscapeConfig() {

        View decorView = getWindow().getDecorView();
        // Whenever the hide-navigation flag is cleared, for example when the user swipes the bars
        // into view, hideNavKey sets it again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    hideNavKey();
                }
            }
        });

    }

    /*
     * 隐藏导航栏
     */
    public void hideNavKey() {
        // Below API 19 (KITKAT) only the navigation bar is hidden. From 19 on, the
        // immersive-sticky set hides both bars and lets a swipe show them only for a moment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    //登录成功后调用
    private void showLoginView()
    {
        showFloatView();
    }

    /**
     * The float view is shown only while PYWPlatform reports a current user.
     */
    private void showFloatView(){
        //当用户信息不为空 可以显示
        if (PYWPlatform.getCurrentUser()!=null) {
            PYWPlatform.showFloatView();
        }
    }

    private void hideFloatView(){
        PYWPlatform.hideFloatView();
    }

    //向Unity回传设备品牌和型号
    public static void initBuild(String  jsonStr)
    {
        deviceBrand = android.os.Build.BRAND;
        systemModel = android.os.Build.MODEL;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("callback", "initBuildCallBack");
                    jobj.put("deviceBrand", GameActivity.deviceBrand);
                    jobj.put("systemModel", GameActivity.systemModel);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("main", "onExternalInterface", jobj.toString());
            }
        });
    }

    /**
     * Reports the same role twice: once to PYWPlatform as a string map, and once to
     * User.getInstance() as a GameRoleInfo.
     */
    public static void onUpdateRole(final String roleJson)
    {

        instance.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try{
                    // roleJson holds the whole role JSON. A missing key throws and skips everything
                    // after it. If only the later keys (vipLv onward) are missing, getRoleMessage
                    // has already been sent.
                    JSONObject dataJson = new JSONObject(roleJson);
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("roleid", dataJson.getString("roleId"));
                    // Whole numbers become text by adding "", so level 35 becomes "35".
                    paramsMap.put("roleLevel", dataJson.getInt("level") + "");
                    paramsMap.put("roleName", dataJson.getString("roleName"));
                    paramsMap.put("serverArea", dataJson.getInt("zoneid") + "");
                    paramsMap.put("serverAreaName", dataJson.getString("zonename"));
                    // createTime goes in here as a long, while GameRoleInfo later gets it through
                    // getString, which returns the text of a numeric value.
                    paramsMap.put("roleCreateTime", dataJson.getLong("createTime"));
                    PYWPlatform.getRoleMessage(GameActivity.instance, paramsMap);

                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(dataJson.getInt("zoneid") + "");
                    roleInfo.setServerName(dataJson.getString("zonename"));
                    roleInfo.setGameRoleName(dataJson.getString("roleName"));
                    roleInfo.setGameRoleID(dataJson.getString("roleId"));
                    roleInfo.setGameUserLevel(dataJson.getInt("level")+"");
                    roleInfo.setVipLevel(dataJson.getInt("vipLv")+"");
                    roleInfo.setGameBalance(dataJson.getInt("roleBalance")+"");
                    roleInfo.setPartyName(dataJson.getString("roleUserparty"));
                    roleInfo.setRoleCreateTime(dataJson.getString("createTime"));
                    roleInfo.setPartyId("0");
                    roleInfo.setGameRoleGender(dataJson.getString("gender"));
                    roleInfo.setGameRolePower(dataJson.getString("fightScore"));
                    roleInfo.setPartyRoleId(dataJson.getString("professionroleid"));
                    roleInfo.setPartyRoleName(dataJson.getString("professionroleid"));
                    roleInfo.setProfessionId(dataJson.getInt("professionid") + "");
                    roleInfo.setProfession(dataJson.getString("profession"));
                    roleInfo.setFriendlist("无");
                    // upType "createRole" reports a new role (true), and any other value reports
                    // an update (false). If upType is absent, getString throws before either call.
                    if(dataJson.getString("upType").equals("createRole")){
                        Log.d("setGameRoleInfo>>>>>>>","createRole");
                        User.getInstance().setGameRoleInfo(GameActivity.instance,roleInfo,true);
                    }else {
                        Log.d("setGameRoleInfo>>>>>>>","updateRole");
                        User.getInstance().setGameRoleInfo(GameActivity.instance,roleInfo,false);
                    }

                    } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * inputParam is not read, and no share API is called. Unity always gets state "1" with
     * "shareCallBack".
     */
    public static void onShare(String inputParam){
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("state", "1");
                    jobj.put("callback", "shareCallBack");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityPlayer.UnitySendMessage("main", "onExternalInterface", jobj.toString());
            }
        });

    }

    public static void openGMStore(String jsonStr) {
        System.out.println("openGMStore========================================");
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * The json argument is not read. The reply is always {"callback":"loginOutCallBack"}.
     */
    private static void doLoginOut(JSONObject json){

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jobj = new JSONObject();
                try {
                        jobj.put("callback", "loginOutCallBack");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                UnityPlayer.UnitySendMessage("main", "onExternalInterface", jobj.toString());
            }
        });
    }

    /**
     * Hides the float view before telling Unity, so the button does not stay on screen over the
     * login view.
     */
    private  void showStartLoginView(){
        //移除登陆后的浮标窗口
        hideFloatView();
        JSONObject jobj = new JSONObject();
        doLoginOut(jobj);

    }

    /**
     * Unity is always told it logged out, but only an empty strJson also ends the SDK session. Any
     * other value, such as "switch", leaves the SDK logged in.
     */
    public static void loginOut(String strJson)
    {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.showStartLoginView();
                if(strJson.equals("")){
                    PYWPlatform.logout();
                }

            }
        });
        Log.d("px","loginout game");
    }


    private void restartApplication() {
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Finishes the activity and then kills the process at once. It runs from the exit broadcast
     * that SDKEventListener sends for event 7.
     */
    public void exit()
    {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Parsing and building the map happen on the calling thread; only openChargeCenter is posted
     * to the UI thread. If productInfo is not valid JSON, the error is printed and no charge
     * center opens.
     */
    public static void onPay(final String productInfo)
    {
        try
        {
            final JSONObject dataJson = new JSONObject(productInfo);
            final Map<String, Object> paramsMap = instance.getPayParams(dataJson);
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PYWPlatform.openChargeCenter(GameActivity.instance, paramsMap, false);
                }
            });
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the SDK's payment keys from the game's JSON. A missing key stops the filling at that
     * point, but the map built so far is still returned and used. For example, price 600 and
     * zoneid 3 give pay_money 600 and server_id "3".
     */
    private Map<String, Object> getPayParams(JSONObject dataJson)
    {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        try
            {
                paramsMap.put("product_name", dataJson.getString("productName"));
                // price is read as getOrderExtraParams reads it: "600" and 600 give 600, a decimal
                // such as "6.00" keeps its whole part, and text that is no number throws
                // JSONException.
                paramsMap.put("pay_money", dataJson.getInt("price"));
                paramsMap.put("product_id", dataJson.getString("productId"));
                paramsMap.put("order_id", dataJson.getString("orderId"));
                paramsMap.put("product_extra", getOrderExtraParams(dataJson));
                //下面字段是角色信息 按照对应key  将信息传入到sdk中即可
                paramsMap.put("role_name", dataJson.getString("roleName"));
                paramsMap.put("role_id",dataJson.getString("roleId"));
                paramsMap.put("server_id",dataJson.getInt("zoneid")+"");
                paramsMap.put("service_area",dataJson.getString("zonename"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return paramsMap;
    }

    /**
     * Packs the order details into one JSON string, passed as product_extra. If a key is missing,
     * the keys read so far are still returned; for example, without "channel" the result is
     * {"zoneid":3,"price":600}.
     */
    private String getOrderExtraParams(JSONObject dataJson) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("zoneid", dataJson.getInt("zoneid"));
            jobj.put("price", dataJson.getInt("price"));
            jobj.put("channel", dataJson.getInt("channel"));
            jobj.put("roleId", dataJson.getString("roleId"));
            jobj.put("productId", dataJson.getString("productId"));
            jobj.put("url", dataJson.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }


    //登陆成功回调 通知unity
    public static void newLoginSuccess(com.zalnevex.open.support.User user)
    {

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("userId", user.getUserId());
            jobj.put("token", user.getToken());
            jobj.put("callback", "loginCallBack");
            Log.d("LoginCallBack>>>", "token received");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameActivity.loginJson = jobj;
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("main", "onExternalInterface", GameActivity.loginJson.toString());
            }
        });

    }

    /**
     * Acts only when either plugin getter returns null. It then uses reflection to replace both
     * static fields of PYWPluginManager with new PYWChannel and QuickPlugin objects, even if one
     * of them was already set. It calls onCreate on both and copies them into the static fields i,
     * j and k of a.
     */
    private void reCheckPlugin() {
        if (PYWPluginManager.getPYWChannelPlugin(this)==null ||
                PYWPluginManager.getChannelPlugin(this)==null) {
            Log.e("NullPlugin>>>","找不到Plugin");
            // 利用反射为空的Plugin重新赋值
            try {
                Field pywChannelPluginField = PYWPluginManager.class.getDeclaredField("sPYWChannelPlugin");
                pywChannelPluginField.setAccessible(true);
                pywChannelPluginField.set(null,new PYWChannel());

                Field channelPluginField = PYWPluginManager.class.getDeclaredField("sChannelPlugin");
                channelPluginField.setAccessible(true);
                channelPluginField.set(null, new QuickPlugin());
                Log.e("重置成功>>>", pywChannelPluginField.getName()+" , "+channelPluginField.getName());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // 为两个Plugin调用onCreate方法
            PYWPluginManager.getPYWChannelPlugin(this).onCreate(this);
            PYWPluginManager.getChannelPlugin(this).onCreate(this);
            // 为a中的i、j和k重新赋值
            try {
                Field fieldI = a.class.getDeclaredField("i");
                fieldI.setAccessible(true);
                fieldI.set(null, PYWPluginManager.getPYWChannelPlugin(this));


                Field fieldJ = a.class.getDeclaredField("j");
                fieldJ.setAccessible(true);
                fieldJ.set(null, PYWPluginManager.getChannelPlugin(this));


                // k receives the same object as i.
                Field fieldK = a.class.getDeclaredField("k");
                fieldK.setAccessible(true);
                fieldK.set(null, PYWPluginManager.getPYWChannelPlugin(this));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        PYWPlatform.onDestroy();
        super.onDestroy();

        // Releases the receiver registered in initSDKCallbackReceiver, so it stays registered only
        // for the activity's lifetime.
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onPause() {
        PYWPlatform.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        PYWPlatform.onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        PYWPlatform.onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {
        PYWPlatform.onRestart();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        PYWPlatform.onStop();
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PYWPlatform.newIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PYWPlatform.configurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PYWPlatform.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does not call super, so nothing is saved, not even the views' state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState)
    {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    //隐藏闪屏方法
    private void hideSplash()
    {
        // The Handler is created on the main thread in onCreate, so the removal runs there. The
        // null check makes a second run do nothing.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (mImageView != null)
                {
                    mUnityPlayer.removeView(mImageView);
                    mImageView = null;
                }
            }
        }, 3500);
    }

    //更新虚拟按键
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sets the same immersive flags as hideNavKey each time the window gets focus back, for
        // example after another window held it.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
