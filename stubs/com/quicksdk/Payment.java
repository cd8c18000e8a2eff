/*
 * Stand-in for QuickSDK's billing entry (channel billing service, not rebuilt). It always answers
 * unpaid; only a test's own call of the pay notifier can report a payment. The last order and role
 * are kept for tests to read.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment
{
    private static final Payment INSTANCE = new Payment();

    private OrderInfo orderInfo;
    private GameRoleInfo gameRoleInfo;

    public static Payment getInstance()
    {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo)
    {
        this.orderInfo = orderInfo;
        this.gameRoleInfo = gameRoleInfo;
        QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid: no billing service here", "");
    }

    public OrderInfo getOrderInfo()
    {
        return orderInfo;
    }

    public GameRoleInfo getGameRoleInfo()
    {
        return gameRoleInfo;
    }
}
