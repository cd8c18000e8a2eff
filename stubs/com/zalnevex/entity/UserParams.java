/*
 * Stand-in for the platform SDK's login result that a channel plugin hands back (sign-in
 * service, not rebuilt).
 */
package com.zalnevex.entity;

public class UserParams
{
    private String token;
    private String sdkUserID;
    private boolean suc;

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }

    public void setSdkUserID(String sdkUserID)
    {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUserID()
    {
        return sdkUserID;
    }

    public void setSuc(boolean suc)
    {
        this.suc = suc;
    }
}
