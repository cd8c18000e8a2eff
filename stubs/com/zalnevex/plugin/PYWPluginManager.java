/*
 * Stand-in for the platform SDK's plugin registry (sign-in and billing service, not rebuilt). It
 * loads no plugin by itself: GameActivity.reCheckPlugin sets both fields by name.
 */
package com.zalnevex.plugin;

import android.content.Context;

public class PYWPluginManager
{
    private static PYWPlugin sPYWChannelPlugin;
    private static PYWPlugin sChannelPlugin;

    public static PYWPlugin getPYWChannelPlugin(Context context)
    {
        return sPYWChannelPlugin;
    }

    public static PYWPlugin getChannelPlugin(Context context)
    {
        return sChannelPlugin;
    }
}
