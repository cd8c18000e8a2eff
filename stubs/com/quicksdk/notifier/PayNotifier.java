/*
 * Stand-in for QuickSDK's pay result callback (channel sign-in and billing service, not rebuilt).
 */
package com.quicksdk.notifier;

public interface PayNotifier
{
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
