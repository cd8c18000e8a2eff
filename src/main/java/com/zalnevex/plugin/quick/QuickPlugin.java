/*
 * Connects a plugin host to the QuickSDK channel SDK, using the static GameActivity.instance as
 * the activity for every SDK call. onCreate starts the SDK once per process and forwards lifecycle
 * events to it. init answers the host at once and registers the SDK notifiers. login, pay and
 * gameExit store the host's callback in a field and start an SDK flow, and the matching notifier
 * later reports through that field. So init must run before any flow, login (or setLoginCallback)
 * before a login result, and pay before a payment result.
 */
package com.zalnevex.plugin.quick;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.com.lhtllkswc.cw.GameActivity;
import com.zalnevex.entity.UserParams;
import com.zalnevex.plugin.PYWPlugin;
import com.zalnevex.plugin.PYWPluginExecutor;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;

/**
 * Channel plugin named "quick" in category "channel"; each host-facing call takes a Context, a
 * params HashMap and an executeCallback.
 */
public class QuickPlugin extends PYWPlugin{

    private PYWPluginExecutor.executeCallback initcallback;//sdk初始化接口
    private PYWPluginExecutor.executeCallback logincallback;//sdk登陆接口
    private PYWPluginExecutor.executeCallback logoutcallback;//sdk登出接口
    private PYWPluginExecutor.executeCallback paycallback;//sdk支付接口
    private PYWPluginExecutor.executeCallback gameExitcallback;//游戏退出接口
    private PYWPluginExecutor.Callback sdklogoutcallback;
    private Context context;
    /**
     * Static, so it outlives plugin instances and limits Sdk.init to one run per class load, while
     * every onCreate call is still forwarded to the SDK.
     */
    public static boolean hasInit=false;

    private String mOrderID;

    /**
     * Filled by getRoleMessage; pay reads its server ID from its own params instead of this field.
     */
    private String serverId;

    /**
     * These two values are the product credentials handed to Sdk.init in onCreate.
     */
    private static String productCode="YOUR_PRODUCT_CODE";
    private static String productKey="YOUR_PRODUCT_KEY";


    @Override
    public String getName(Context context) {
        return "quick";
    }

    @Override
    public int getVersion(Context context) {
        return 0;
    }

    @Override
    public String getCategory(Context context) {
        System.out.print("###############获取类别###############");
        return "channel";
    }

    @Override
    public void onCreate(Context context) {
        // Only the first onCreate configures and starts the SDK; later calls just log.
        if(hasInit==false){
            hasInit=true;
            System.out.println("quickSdk初始化");
            // Orientation is set before init so the SDK starts in landscape.
            QuickSDK.getInstance().setIsLandScape(true);
            // The init outcome is only logged; the host is not told, since init() reports success
            // on its own.
            QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

                @Override
                public void onSuccess() {
                    System.out.println("初始化成功");
                }

                @Override
                public void onFailed(String message, String trace) {
                    System.out.println("初始化失败:" + message);
                }
            });
            // The static activity is used here rather than the context argument.
            Sdk.getInstance().init(GameActivity.instance, productCode, productKey);
        }else{
            Log.d("QuickCreate@@@@@@","已初始化QuickSdk");
        }
        // Runs on every call, after the one-time init above when it applies.
        Sdk.getInstance().onCreate(GameActivity.instance);
    }

    public void init(Context context, HashMap params,
                     PYWPluginExecutor.executeCallback callback) {
        Log.d("initQuickPlugin>>>",callback==null?"null":"callback");
        this.initcallback = callback;
        this.context=context;
        // Notifiers are registered only when a callback is given, so a null callback leaves login,
        // logout, pay and exit results unhandled.
        if(initcallback != null){
            // Success goes to the host before the notifiers are set, and it does not wait for the
            // SDK's own init result.
            initcallback.onExecutionSuccess(null);

            QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo ends here and logincallback is never called.
                        if (userInfo != null) {
                            System.out.println("登陆成功\n\r" + "UserID:  " + userInfo.getUID()
                                    + "\n\rUserName:  " + userInfo.getUserName());
                            String token = userInfo.getToken();
                            String ssoid = userInfo.getUID();

                            // The SDK token and UID are copied into a UserParams marked
                            // successful, which goes to the logincallback stored by login() or
                            // setLoginCallback.
                            UserParams userParams = new UserParams();
                            userParams.setToken(token);
                            userParams.setSdkUserID(ssoid);
                            userParams.setSuc(true);
                            logincallback.onExecutionSuccess(userParams);
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // Failure is only logged; the host gets no callback.
                        System.out.println("登陆失败:" + message);

                    }

                    @Override
                    public void onCancel() {
                        System.out.println("取消登陆");
                    }
                }).setLogoutNotifier(new LogoutNotifier() {

                    @Override
                    public void onSuccess() {
                        System.out.println("注销成功");
                        // An SDK logout is passed to the game through GameActivity.loginOut with
                        // an empty argument.
                        GameActivity.loginOut("");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        System.out.println("注销失败:" + message);

                    }
                }).setSwitchAccountNotifier(new SwitchAccountNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            // A switch is handled like a logout; the new account's UID and name
                            // are only logged, not sent to logincallback.
                            GameActivity.loginOut("");
                            System.out.println("切换账号成功\n\r" + "UserID:  " + userInfo.getUID()
                                    + "\n\rUserName:  " + userInfo.getUserName());
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        System.out.println("切换账号失败:" + message);
                    }

                    @Override
                    public void onCancel() {
                        System.out.println("取消切换账号");
                    }
                }).setPayNotifier(new PayNotifier() {

                    // Pay results are logged and passed on to paycallback, which pay() sets.
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID,String extrasParams) {
                        System.out.println("支付成功，" + "sdkOrderID:" + sdkOrderID
                                + ",cpOrderID:" + cpOrderID);
                        // The cpOrderID sent here is the one pay() set from channel_order_sn.
                        paycallback.onExecutionSuccess(cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message,
                                         String trace) {
                        System.out.println("支付失败:pay failed,cpOrderID:" + cpOrderID
                                + ",message:" + message);
                        paycallback.onExecutionFailure(message);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        System.out.println("支付取消，cpOrderID:" + cpOrderID);
                        // Cancel passes the order ID to the host, while failure passes the SDK
                        // message.
                        paycallback.onExecutionCancel(cpOrderID);
                    }
                }).setExitNotifier(new ExitNotifier() {

                    @Override
                    public void onSuccess() {
                        // Reached after Sdk.exit from gameExit succeeds; it closes the game
                        // through the activity.
                        GameActivity.instance.exit();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        System.out.println("退出失败："+message);
                    }
                });
        	}else{
        		Log.d("PYWPlatform.initSDK>>>","不允许回调对象为null");
        	}


    }

    public void getRoleMessage(Context context,HashMap params, PYWPluginExecutor.executeCallback callback){
        // String concatenation turns a missing serverArea into the text "null", not an empty
        // string.
        serverId="" + params.get("serverArea");
        serverId=TextUtils.isEmpty(serverId)? "": "" + params.get("serverArea");
    }

    public void login(Context context, HashMap<String, Object> params, PYWPluginExecutor.executeCallback callback) {
        this.logincallback = callback;
        this.context=context;
        System.out.println("@@@@@@@@@@登录quickSDK");
        // Opens the SDK login with the static activity; the result comes back later through the
        // LoginNotifier that init registered.
        User.getInstance().login(GameActivity.instance);
    }

    /**
     * Only stores the callback; the exit flow itself is in gameExit.
     */
    public void setExitGame(Context context, HashMap params,
                            PYWPluginExecutor.executeCallback callback) {
        this.gameExitcallback = callback;
        this.context=context;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void pay(Context context,HashMap params,PYWPluginExecutor.executeCallback callback) {
        this.paycallback = callback;
        this.context=context;

        String productName= (params.get("productName")+"");
        mOrderID=(params.get("orderID") + "");
        // price must be an Integer: another type throws ClassCastException, and a missing key
        // throws NullPointerException when unboxed.
        int price=(Integer) params.get("price");
        String channel_order_info = params.get("channel_order_info") + "";
        //1.创建角色信息对象
        GameRoleInfo gameRoleInfo=new GameRoleInfo();
        // Server and role fields come from params keys; for example serverId 7 becomes the string
        // "7".
        gameRoleInfo.setServerID(params.get("serverId") + "");
        gameRoleInfo.setServerName(params.get("serverAreaName")+"");
        gameRoleInfo.setGameRoleName(params.get("roleName")+"");
        gameRoleInfo.setGameRoleID(params.get("roleId") + "");
        // Level, VIP level, balance, guild and creation time are fixed values, not read from
        // params.
        gameRoleInfo.setGameUserLevel("1");//角色等级
        gameRoleInfo.setVipLevel("0");//vip等级
        gameRoleInfo.setGameBalance("0");//游戏币余额
        gameRoleInfo.setPartyName("");//工会、帮派
        gameRoleInfo.setRoleCreateTime("123");//角色创建时间

        //2.创建商品订单对象
        OrderInfo orderInfo = new OrderInfo();
        // channel_order_sn becomes the cp order ID that the PayNotifier later returns; count is
        // fixed at 1 and the amount is the raw price.
        orderInfo.setCpOrderID(params.get("channel_order_sn") + "");// cp订单号
        orderInfo.setGoodsName(params.get("productName") + "");// 产品名称
        orderInfo.setCount(1);// 产品数量
        orderInfo.setAmount(price);// 金额
        orderInfo.setGoodsID(params.get("productId") + "");// 产品id
        // channel_order_info is used both as the extras string and as the callback URL.
        orderInfo.setExtrasParams(channel_order_info);// cp自定义参数
        orderInfo.setGoodsDesc(productName);// 产品描述
        orderInfo.setCallbackUrl(channel_order_info);// 支付回调地址
        //3，开启sdk支付流程
        Payment.getInstance().pay(GameActivity.instance, orderInfo, gameRoleInfo);
        // Logs the callback URL, which is the channel_order_info text.
        Log.d("quickPay>>>",orderInfo.getCallbackUrl());
    }

    /**
     * Logout started by the SDK reaches the game through the LogoutNotifier set in init, not
     * through this method.
     */
    public void logout(Context context, HashMap params,
                       PYWPluginExecutor.executeCallback callback) {

    }

    /**
     * Lifecycle calls pass the static activity to the SDK, not the context they receive.
     */
    @Override
    public void onPause(Context context) {
        Sdk.getInstance().onPause(GameActivity.instance);
    }

    @Override
    public void onResume(Context context) {
        Sdk.getInstance().onResume(GameActivity.instance);
    }

    @Override
    public void onDestroy(Context context) {
        Sdk.getInstance().onDestroy(GameActivity.instance);
    }

    @Override
    public void onRestart(Context context) {
        Sdk.getInstance().onRestart(GameActivity.instance);
    }

    @Override
    public void onStop(Context context) {
        Sdk.getInstance().onStop(GameActivity.instance);
    }

    @Override
    public void onStart(Context context) {
        Sdk.getInstance().onStart(GameActivity.instance);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void gameExit(Context context, HashMap params, PYWPluginExecutor.executeCallback callback) {
        this.gameExitcallback = callback;
        this.context=context;
        // When the SDK shows its own exit dialog, exit is called directly; otherwise a local
        // confirm dialog comes first. Both paths end in Sdk.exit, whose ExitNotifier closes the
        // game.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(GameActivity.instance);
        } else {
            // Confirm leads to Sdk.exit; the cancel button has no listener, so it only closes the
            // dialog.
            new AlertDialog.Builder(GameActivity.instance).setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(GameActivity.instance);
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }
    }

    /**
     * Stores the host's logout callback and context for this plugin.
     */
    public void setCallback(Context context, PYWPluginExecutor.Callback sdklogoutcallback) {
        this.context=context;
        this.sdklogoutcallback =sdklogoutcallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded so SDK screens started for a result get their replies.
        Sdk.getInstance().onActivityResult(GameActivity.instance, requestCode,
                resultCode, data);
    }

    /**
     * Lets the host set the login callback without starting a login, for example before an
     * SDK-driven login completes.
     */
    public void setLoginCallback(Context context, PYWPluginExecutor.executeCallback logincallback) {
        this.context=context;
        this.logincallback =logincallback;
    }

    public void getTokenAndSsoid() {

    }

}
