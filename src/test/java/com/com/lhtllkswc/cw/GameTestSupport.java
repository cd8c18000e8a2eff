/*
 * Base for the Robolectric tests. Before each test it clears the two plugin slots of
 * PYWPluginManager, the QuickPlugin init flag and the recorded Unity messages, so static state
 * from one test cannot leak into the next. A test then calls buildGame, which runs the activity
 * through setup and drains the main looper. It reads what was sent to Unity through message.
 * signIn stages the sign-in service's answer, and printedBy captures what an action prints to the
 * console.
 */
package com.com.lhtllkswc.cw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.unity3d.player.UnityPlayer;
import com.zalnevex.plugin.PYWPlugin;
import com.zalnevex.plugin.PYWPluginManager;
import com.zalnevex.plugin.quick.QuickPlugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Builds GameActivity as the host does, with the SDKs' static state reset, and plays the Unity scripts' part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport
{
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    @Before
    public void resetSdks() throws Exception
    {
        // Both slots start empty in every test. A test that needs its own plugins sets them after
        // this method has run and before it builds the game.
        setPlugins(null, null);
        QuickPlugin.hasInit = false;
        UnityPlayer.sentMessages().clear();
    }

    protected static void setPlugins(PYWPlugin pywChannel, PYWPlugin channel) throws Exception
    {
        // The slots are private static fields, so they are reached by reflection. If either field
        // is renamed, getDeclaredField throws NoSuchFieldException and every test fails before it
        // starts.
        Field pywChannelPluginField = PYWPluginManager.class.getDeclaredField("sPYWChannelPlugin");
        pywChannelPluginField.setAccessible(true);
        pywChannelPluginField.set(null, pywChannel);
        Field channelPluginField = PYWPluginManager.class.getDeclaredField("sChannelPlugin");
        channelPluginField.setAccessible(true);
        channelPluginField.set(null, channel);
    }

    protected void buildGame()
    {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // setup takes the activity through create, start and resume. Idling afterwards runs work
        // posted to the main looper, such as an SDK answer sent with Handler.post, before the test
        // checks anything.
        idle();
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message sent to Unity at this index, which must go to main.onExternalInterface. */
    protected static JSONObject message(int index) throws Exception
    {
        List<String[]> sent = UnityPlayer.sentMessages();
        // A negative index counts from the end. With three messages, -1 gives index 2, the latest
        // one.
        String[] m = sent.get(index < 0 ? sent.size() + index : index);
        assertEquals("main", m[0]);
        assertEquals("onExternalInterface", m[1]);
        return new JSONObject(m[2]);
    }

    /** The game asks for a login, and the sign-in service answers with this user. */
    protected static void signIn(String uid, String token)
    {
        // buildGame must have run first, or there is no login notifier to call. The first idle
        // runs what the login request posts before the answer arrives, and the second idle runs
        // what the answer posts.
        GameActivity.onLogin("");
        idle();
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo(uid, token));
        idle();
    }

    protected static UserInfo userInfo(String uid, String token)
    {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setUserName("player " + uid);
        user.setToken(token);
        return user;
    }

    protected static String printedBy(Runnable action)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(bytes, true));
        try
        {
            action.run();
        }
        finally
        {
            System.setOut(out);
        }
        // The captured text is echoed to the restored stream, so it still shows in the test
        // output.
        out.print(bytes);
        return bytes.toString();
    }
}
