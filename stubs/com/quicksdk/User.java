/*
 * Stand-in for QuickSDK's account entry (channel sign-in service, not rebuilt). No sign-in
 * service is here: login answers nothing, and only a test's own call of the login notifier signs
 * a user in. The last role handed in is kept for tests to read.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

public class User
{
    private static final User INSTANCE = new User();

    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance()
    {
        return INSTANCE;
    }

    public void login(Activity activity)
    {
        System.out.println("QuickSDK login: no sign-in service here");
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole)
    {
        gameRoleInfo = roleInfo;
        createRole = isCreateRole;
    }

    public GameRoleInfo getGameRoleInfo()
    {
        return gameRoleInfo;
    }

    public boolean isCreateRole()
    {
        return createRole;
    }
}
