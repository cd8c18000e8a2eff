/*
 * Stand-in for QuickSDK's application base class (channel sign-in and billing service, not
 * rebuilt).
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application
{
}
