/*
 * Covers the calls the Unity scripts make into GameActivity's static methods, and how the activity
 * handles keys and the system bars. Replies come back as messages to Unity and are read through
 * message(-1), the latest one.
 */
package com.com.lhtllkswc.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The calls from the game's Unity scripts, and what GameActivity does with keys and the screen. */
public class UnityJobsTest extends GameTestSupport
{
    /**
     * The flags expected on the decor view in full screen: the bars hidden, the layout drawn
     * behind them, and sticky immersive mode.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void initBuildSendsDeviceBrandAndModel() throws Exception
    {
        buildGame();
        GameActivity.initBuild("{}");
        JSONObject reply = message(-1);
        assertEquals("initBuildCallBack", reply.getString("callback"));
        // The reply must carry the Build.BRAND and Build.MODEL values that Robolectric reports,
        // unchanged.
        assertEquals(Build.BRAND, reply.getString("deviceBrand"));
        assertEquals(Build.MODEL, reply.getString("systemModel"));
    }

    @Test
    public void shareAnswersStateOne() throws Exception
    {
        buildGame();
        GameActivity.onShare("{}");
        assertEquals("{\"state\":\"1\",\"callback\":\"shareCallBack\"}", message(-1).toString());
    }

    @Test
    public void keysGoToUnityButBackGoesToThePlatformExit()
    {
        buildGame();
        // Other keys are not consumed, since onKeyDown returns false, and no dialog opens.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Back also returns false, but it opens the exit dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void focusMakesFullScreenAndShownNavigationIsHiddenAgain()
    {
        buildGame();
        View decor = activity.getWindow().getDecorView();
        controller.windowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        // Clearing the flags and then reporting the navigation bar as hidden must not reapply
        // them. Only a report of 0, meaning the bars are shown, makes the activity set the
        // immersive flags again.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(0, decor.getSystemUiVisibility());
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }
}
