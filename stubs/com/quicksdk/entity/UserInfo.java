/*
 * Stand-in for QuickSDK's signed-in user (channel sign-in and billing service, not rebuilt).
 */
package com.quicksdk.entity;

public class UserInfo
{
    private String uid;
    private String userName;
    private String token;

    public void setUID(String uid)
    {
        this.uid = uid;
    }

    public String getUID()
    {
        return uid;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }
}
