/*
 * Stand-in for the platform SDK's event listener interface (sign-in and billing service, not
 * rebuilt).
 */
package com.zalnevex.open.support;

import android.os.Bundle;

public interface OnSDKEventListener
{
    void onEvent(int eventId, Bundle bundle);
}
