/*
 * Stand-in for QuickSDK's init result callback (channel sign-in and billing service, not rebuilt).
 */
package com.quicksdk.notifier;

public interface InitNotifier
{
    void onSuccess();

    void onFailed(String message, String trace);
}
