/*
 * Follows the app's start as the manifest defines it. The test checks the application class,
 * resolves the launcher activity from the package's launch intent and runs it. It then runs the
 * activity the launcher starts, with the same intent. Time is advanced by idling the main looper
 * for set spans, not by waiting.
 */
package com.com.lhtllkswc.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as Android starts it: the launcher activity, then the one it opens. */
public class LaunchTest extends GameTestSupport
{
    @Test
    public void launcherShowsSplashThenOpensGameWithCoverImage() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SdkApplication);
        // The launcher is found from the launch intent rather than named in the test, so the test
        // follows whichever activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Opened " + splash.getClass().getSimpleName());
        ViewGroup splashContent = splash.findViewById(android.R.id.content);
        // The splash's content is its first child. Its colour comes from the activity's
        // getBackgroundColor and is expected to be white.
        assertEquals(Color.WHITE, ((ColorDrawable) splashContent.getChildAt(0).getBackground()).getColor());

        // Two seconds covers the 1000 ms delay in QuickSdkSplashActivity, so onSplashStop has run,
        // started the next activity and finished the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        System.out.println("Opened " + game.getClass().getSimpleName());
        // The content view's first child is taken as the Unity view, and its own first child
        // should be the cover image.
        ViewGroup unityView = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        int coverId = game.getResources().getIdentifier("login_bg", "drawable", game.getPackageName());
        assertNotEquals(0, coverId);
        // The cover's drawable must come from the login_bg resource. The check above makes sure
        // that resource exists, since a missing one gives id 0.
        assertEquals(coverId, shadowOf(unityView.getChildAt(0).getBackground()).getCreatedFromResId());

        // After another 3.5 seconds the cover is expected to have been removed, leaving the Unity
        // view with no children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(0, unityView.getChildCount());
    }
}
