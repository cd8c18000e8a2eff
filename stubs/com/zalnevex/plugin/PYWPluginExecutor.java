/*
 * Stand-in for the platform SDK's plugin dispatcher (sign-in and billing service, not rebuilt). A
 * plugin's jobs are public methods taking (Context, HashMap, executeCallback) that override
 * nothing in PYWPlugin, so they are found by name.
 */
package com.zalnevex.plugin;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class PYWPluginExecutor
{
    public interface executeCallback
    {
        void onExecutionSuccess(Object result);

        /** A job that failed; only pay reports one. */
        default void onExecutionFailure(String message)
        {
        }

        /** A job that the user cancelled; only pay reports one, with its order id. */
        default void onExecutionCancel(String orderId)
        {
        }
    }

    public interface Callback
    {
    }

    public static void execute(PYWPlugin plugin, String methodName, Context context, HashMap params,
                               executeCallback callback)
    {
        try
        {
            plugin.getClass().getMethod(methodName, Context.class, HashMap.class, executeCallback.class)
                    .invoke(plugin, context, params, callback);
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            Log.e("PYWPluginExecutor", plugin.getName(context) + " has no " + methodName, e);
        }
    }
}
