/*
 * Drives GameActivity's static entry points and the SDK callbacks, then checks what reaches Unity,
 * PYWPlatform and the QuickSDK classes. Each test builds the game first, so the notifiers and
 * plugins exist before anything calls them. The lifecycle test first puts its own recording plugin
 * into the channel slot. Unity replies are read back through message from the base class.
 */
package com.com.lhtllkswc.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.unity3d.player.UnityPlayer;
import com.zalnevex.c.a;
import com.zalnevex.open.support.PYWPlatform;
import com.zalnevex.plugin.PYWPluginManager;
import com.zalnevex.plugin.pyw.PYWChannel;
import com.zalnevex.plugin.quick.QuickPlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Login, logout, role and events through the platform SDK and the QuickSDK channel plugin. */
public class PlatformJobsTest extends GameTestSupport
{
    /**
     * A role as the Unity scripts send it, with %s filling upType. zoneid and level are JSON
     * numbers, and the test expects them to arrive as the strings "3" and "35".
     */
    private static final String ROLE = "{\"roleId\":\"r7\",\"level\":35,\"roleName\":\"Hero\",\"zoneid\":3,"
            + "\"zonename\":\"Zone 3\",\"createTime\":1700000000,\"vipLv\":2,\"roleBalance\":90,"
            + "\"roleUserparty\":\"Guild\",\"gender\":\"m\",\"fightScore\":\"1200\",\"professionroleid\":\"p1\","
            + "\"professionid\":4,\"profession\":\"mage\",\"upType\":\"%s\"}";

    @Test
    public void loginSendsTheUserToUnityTwiceAndShowsTheFloatView() throws Exception
    {
        buildGame();
        signIn("u1", "t1");
        assertEquals("1", a.a().q());
        // Exactly two messages are expected. Both hold the same reply, with the keys userId, token
        // and callback in that order.
        assertEquals(2, UnityPlayer.sentMessages().size());
        for (int i = 0; i < 2; i++)
        {
            assertEquals("{\"userId\":\"u1\",\"token\":\"t1\",\"callback\":\"loginCallBack\"}", message(i).toString());
        }
        assertEquals("u1", PYWPlatform.getCurrentUser().getUserId());
        assertTrue(PYWPlatform.isFloatViewShown());

        // A login success with no user is ignored, so the count stays at two.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        idle();
        assertEquals(2, UnityPlayer.sentMessages().size());
    }

    @Test
    public void loginOutClearsThePlatformUserOnlyForEmptyText() throws Exception
    {
        buildGame();
        signIn("u2", "t2");
        UnityPlayer.sentMessages().clear();

        // Non-empty text logs the game out and hides the float view, but the platform user is
        // kept. Only empty text also clears the user, and it still sends one more logout message.
        GameActivity.loginOut("reset");
        assertEquals("loginOutCallBack", message(0).getString("callback"));
        assertFalse(PYWPlatform.isFloatViewShown());
        assertEquals("u2", PYWPlatform.getCurrentUser().getUserId());

        GameActivity.loginOut("");
        assertEquals(2, UnityPlayer.sentMessages().size());
        assertNull(PYWPlatform.getCurrentUser());
    }

    @Test
    public void roleUpdateReachesPlatformAndQuickSdk() throws Exception
    {
        buildGame();
        GameActivity.onUpdateRole(String.format(ROLE, "createRole"));
        // serverId is private in QuickPlugin, so it is read by reflection. It should hold zoneid
        // as text.
        Field serverId = QuickPlugin.class.getDeclaredField("serverId");
        serverId.setAccessible(true);
        assertEquals("3", serverId.get(PYWPluginManager.getChannelPlugin(activity)));
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("3", role.getServerID());
        assertEquals("35", role.getGameUserLevel());
        assertEquals("r7", role.getGameRoleID());
        // upType createRole marks the role as new, and the levelUp update below clears the flag.
        assertTrue(User.getInstance().isCreateRole());

        GameActivity.onUpdateRole(String.format(ROLE, "levelUp"));
        assertFalse(User.getInstance().isCreateRole());

        role = User.getInstance().getGameRoleInfo();
        // With level removed and zoneid changed to 9, the whole update is expected to be dropped.
        // serverId stays "3", and User keeps the very same role object.
        GameActivity.onUpdateRole(String.format(ROLE, "createRole").replace("\"level\":35,", "").replace("\"zoneid\":3", "\"zoneid\":9"));
        assertEquals("3", serverId.get(PYWPluginManager.getChannelPlugin(activity)));
        assertSame(role, User.getInstance().getGameRoleInfo());
    }

    @Test
    public void platformEventsLogOutOrEndTheGame() throws Exception
    {
        buildGame();
        SDKEventListener listener = new SDKEventListener(activity);
        Bundle bundle = new Bundle();
        bundle.putString("sdk_extra_erro", "error");
        bundle.putString("sdk_extra_orderid", "o1");
        // Ids 2, 4 and 6, sent with error and order extras, must send nothing to Unity.
        for (int eventId : new int[] {2, 4, 6})
        {
            listener.onEvent(eventId, bundle);
        }
        idle();
        assertTrue(UnityPlayer.sentMessages().isEmpty());

        // Id 3 with a null bundle must log the game out through Unity and leave the activity
        // running.
        listener.onEvent(3, null);
        idle();
        assertEquals("loginOutCallBack", message(0).getString("callback"));
        assertFalse(activity.isFinishing());

        // Id 7 must finish the activity and kill the process. ShadowProcess records the kill
        // instead of ending the test run.
        listener.onEvent(7, null);
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheChannelPluginAndReceiverIsUnregistered() throws Exception
    {
        RecordingPlugin plugin = new RecordingPlugin();
        // The plugins go into the slots after resetSdks and before buildGame, so they are already
        // there when the activity is created.
        setPlugins(new PYWChannel(), plugin);
        buildGame();
        // Robolectric's restart runs onRestart and then onStart, which is why start appears twice
        // in the expected list.
        controller.pause().stop().restart().resume().newIntent(new Intent("next"));
        shadowOf(activity).callOnActivityResult(1, 2, null);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // Only one destroy appears, at the end, so the orientation change is expected to reach the
        // plugin as onConfigurationChanged without the activity being recreated.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("start", "resume", "pause", "stop", "restart", "start", "resume",
                "newIntent", "activityResult", "configurationChanged", "pause", "stop",
                "destroy"), plugin.calls);
        // After destroy, no SDKResultReceiver may still be registered for the exit action.
        for (android.content.BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(GameActivity.ACTION_TO_EXIT_GAME)))
        {
            assertFalse(receiver instanceof GameActivity.SDKResultReceiver);
        }
    }

    /**
     * Records each hook's name before passing the call to QuickPlugin. This lets the test compare
     * the order of calls while the plugin still does its own work.
     */
    private static class RecordingPlugin extends QuickPlugin
    {
        final List<String> calls = new ArrayList<String>();

        @Override public void onStart(android.content.Context c) { calls.add("start"); super.onStart(c); }
        @Override public void onResume(android.content.Context c) { calls.add("resume"); super.onResume(c); }
        @Override public void onPause(android.content.Context c) { calls.add("pause"); super.onPause(c); }
        @Override public void onStop(android.content.Context c) { calls.add("stop"); super.onStop(c); }
        @Override public void onRestart(android.content.Context c) { calls.add("restart"); super.onRestart(c); }
        @Override public void onDestroy(android.content.Context c) { calls.add("destroy"); super.onDestroy(c); }
        @Override public void onNewIntent(Intent i) { calls.add("newIntent"); super.onNewIntent(i); }
        @Override public void onConfigurationChanged(Configuration c) { calls.add("configurationChanged"); super.onConfigurationChanged(c); }
        @Override public void onActivityResult(int q, int r, Intent d) { calls.add("activityResult"); super.onActivityResult(q, r, d); }
    }
}
