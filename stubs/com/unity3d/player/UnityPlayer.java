/*
 * Stand-in for the Unity player's view (com.unity3d.player.UnityPlayer). The engine is not rebuilt:
 * this is a plain FrameLayout, no engine takes input, and messages meant for the game's Unity
 * scripts are printed and kept in order instead.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout
{
    private static final List<String[]> sSentMessages = new ArrayList<String[]>();

    public UnityPlayer(Context context)
    {
        super(context);
    }

    public boolean injectEvent(InputEvent event)
    {
        return false;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message)
    {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + ": " + message);
        sSentMessages.add(new String[] {gameObject, methodName, message});
    }

    /** Each message as {gameObject, methodName, message}, oldest first. */
    public static List<String[]> sentMessages()
    {
        return sSentMessages;
    }
}
