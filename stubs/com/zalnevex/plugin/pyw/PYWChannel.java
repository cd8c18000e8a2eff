/*
 * Stand-in for the platform SDK's own channel plugin (sign-in and billing service, not rebuilt).
 */
package com.zalnevex.plugin.pyw;

import android.content.Context;

import com.zalnevex.plugin.PYWPlugin;

public class PYWChannel extends PYWPlugin
{
    @Override
    public String getName(Context context)
    {
        return "pyw";
    }

    @Override
    public int getVersion(Context context)
    {
        return 0;
    }

    @Override
    public String getCategory(Context context)
    {
        return "platform";
    }
}
