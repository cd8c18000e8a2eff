/*
 * Stand-in for QuickSDK's login result callback (channel sign-in and billing service, not rebuilt).
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier
{
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
