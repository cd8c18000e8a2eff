/*
 * Checks the QuickSDK side of GameActivity: init on the first start, the pay request and the pay
 * notifier's log lines, the exit dialog on back, and the logout and account-switch callbacks.
 * Payment answers every pay call with onFailed. The cancelled and paid outcomes are therefore
 * produced by calling the pay notifier directly.
 */
package com.com.lhtllkswc.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.unity3d.player.UnityPlayer;
import com.zalnevex.open.support.PYWPlatform;
import com.zalnevex.plugin.quick.QuickPlugin;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Init, pay, exit and account changes through the QuickSDK channel. */
public class QuickJobsTest extends GameTestSupport
{
    @Test
    public void startInitsQuickSdkOnceAndRegistersTheNotifiers() throws Exception
    {
        QuickSDK sdk = QuickSDK.getInstance();
        // All five notifiers are cleared first, so the not-null checks below prove that building
        // the game set them again.
        sdk.setLoginNotifier(null).setLogoutNotifier(null).setSwitchAccountNotifier(null).setPayNotifier(null).setExitNotifier(null);
        String printed = printedBy(this::buildGame);
        // Both texts must be printed during buildGame. That includes the idle which lets the init
        // answer, posted to the main looper, run.
        assertTrue(printed.contains("quickSdk初始化"));
        assertTrue(printed.contains("初始化成功"));
        assertTrue(QuickPlugin.hasInit);
        for (Object notifier : new Object[] {sdk.getLoginNotifier(), sdk.getLogoutNotifier(),
                sdk.getSwitchAccountNotifier(), sdk.getPayNotifier(), sdk.getExitNotifier()})
        {
            assertNotNull(notifier);
        }

        // Only the plugin slots are cleared, not QuickPlugin.hasInit. The second build must
        // therefore find the flag set, skip init and print neither text.
        setPlugins(null, null);
        printed = printedBy(this::buildGame);
        assertFalse(printed.contains("quickSdk初始化"));
        assertFalse(printed.contains("初始化成功"));
    }

    @Test
    public void payHandsTheOrderToQuickSdkWhichAnswersUnpaid() throws Exception
    {
        buildGame();
        String product = "{\"productName\":\"Gems\",\"price\":\"600\",\"productId\":\"g600\",\"orderId\":\"o42\","
                + "\"roleName\":\"Hero\",\"roleId\":\"r7\",\"zoneid\":3,\"zonename\":\"Zone 3\",\"channel\":1,\"url\":\"cb\"}";
        // Payment.pay calls onFailed straight away, so the failure text is printed inside the
        // onPay call.
        assertTrue(printedBy(() -> GameActivity.onPay(product)).contains("支付失败"));
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals(600.0, order.getAmount(), 0);
        assertEquals(1, order.getCount());
        assertEquals("g600", order.getGoodsID());
        assertEquals("Gems", order.getGoodsName());
        assertEquals("o42", order.getCpOrderID());
        // Of the request's fields, only these six are expected in the extras, with price turned
        // into the number 600.
        assertEquals("{\"zoneid\":3,\"price\":600,\"channel\":1,\"roleId\":\"r7\",\"productId\":\"g600\",\"url\":\"cb\"}",
                new JSONObject(order.getExtrasParams()).toString());
        GameRoleInfo role = Payment.getInstance().getGameRoleInfo();
        assertEquals("3", role.getServerID());
        assertEquals("Hero", role.getGameRoleName());
        assertEquals("r7", role.getGameRoleID());

        // Payment's failure message is logged under the SDKCallback tag. A cancel logs the order
        // id after a fixed prefix, and a success logs fixed text.
        assertEquals("unpaid: no billing service here", lastLog());
        QuickSDK.getInstance().getPayNotifier().onCancel("o42");
        assertEquals("取消支付:o42", lastLog());
        QuickSDK.getInstance().getPayNotifier().onSuccess("s1", "o42", "");
        assertEquals("充值完成", lastLog());

        // A price of "6.00" gives 6.0, while "600" gave 600.0, so the price is taken as written,
        // with no unit conversion.
        GameActivity.onPay(product.replace("\"600\"", "\"6.00\""));
        assertEquals(6.0, Payment.getInstance().getOrderInfo().getAmount(), 0);
        order = Payment.getInstance().getOrderInfo();
        // Unparsable JSON must not reach Payment, so the last order stays the same object.
        GameActivity.onPay("{");
        assertSame(order, Payment.getInstance().getOrderInfo());
    }

    /**
     * The last message logged under SDKCallback, or null when nothing has been logged there.
     */
    private static String lastLog()
    {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SDKCallback");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void backAsksBeforeExitAndConfirmEndsTheGame()
    {
        buildGame();
        // Back must open the game's own confirm dialog, because QuickSDK reports that the channel
        // has no exit dialog of its own.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Cancel closes the dialog and leaves the game running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirm finishes the activity and kills the process, and ShadowProcess records the kill.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void channelLogoutAndAccountSwitchLogTheGameOut() throws Exception
    {
        buildGame();
        signIn("u3", "t3");
        UnityPlayer.sentMessages().clear();
        // A logout from the channel must send loginOutCallBack to Unity and clear the platform
        // user.
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        assertEquals("loginOutCallBack", message(-1).getString("callback"));
        assertNull(PYWPlatform.getCurrentUser());

        signIn("u4", "t4");
        UnityPlayer.sentMessages().clear();
        // A switch with no user is ignored: nothing is sent, and the signed-in user stays.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null);
        assertTrue(UnityPlayer.sentMessages().isEmpty());
        assertEquals("u4", PYWPlatform.getCurrentUser().getUserId());

        // Switching to another user logs the game out rather than signing the new user in, so the
        // platform user is cleared.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(userInfo("u5", "t5"));
        assertEquals("loginOutCallBack", message(-1).getString("callback"));
        assertNull(PYWPlatform.getCurrentUser());
    }
}
