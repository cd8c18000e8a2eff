/*
 * Turns SDK event ids into app actions. A login success goes straight to
 * GameActivity.newLoginSuccess and is also broadcast. Logout and exit become broadcasts that
 * GameActivity's receiver handles. Error, payment-complete and payment-cancel events are only
 * logged. Each broadcast is limited to this app's package, which matches the not-exported
 * registration on newer Android versions.
 */
package com.com.lhtllkswc.cw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalnevex.open.support.OnSDKEventListener;
import com.zalnevex.open.support.User;

public class SDKEventListener implements OnSDKEventListener
{
    /**
     * GameActivity passes itself here; the context is used only to send broadcasts.
     */
    private Context mContext ;

    public SDKEventListener(Context context){
        mContext = context ;
    }

    @Override
    public void onEvent(int eventId, Bundle bundle)
    {
        switch (eventId)
        {
            // 登录成功
            case 1:
                if (bundle != null)
                {
                    User user = (User) bundle.getSerializable("sdk_extra_user");
                    if (user != null)
                    {
                        String userId = user.getUserId();
                        Log.d("SDKCallback", "用户ID：" + userId);
                       GameActivity.newLoginSuccess(user);
                    }
                }
                // Broadcast even when the bundle carried no user; the receiver then reads the user
                // from PYWPlatform.getCurrentUser().
                mContext.sendBroadcast(new Intent(GameActivity.ACTION_LOGIN_SDK_SUCCESS).setPackage(mContext.getPackageName()));
                break;
            // 错误信息
            case 4:
                String errorMsg = bundle.getString("sdk_extra_erro");
                Log.d("SDKCallback", errorMsg);
                break;
            // 充值完成
            case 2:
                Log.d("SDKCallback", "充值完成");
                break;
            // 支付取消
            case 6:
                String orderId = bundle.getString("sdk_extra_orderid");
                Log.d("SDKCallback", "取消支付:"+orderId);
                break;
            // logout
            case 3:
                mContext.sendBroadcast(new Intent(GameActivity.ACTION_TO_START_LOGIN).setPackage(mContext.getPackageName()));
                break;
            // exit
            case 7:
                mContext.sendBroadcast(new Intent(GameActivity.ACTION_TO_EXIT_GAME).setPackage(mContext.getPackageName()));
                break;
            default:
                break;
        }
    }



}
