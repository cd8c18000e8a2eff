/*
 * Stand-in for QuickSDK's settings object (channel sign-in and billing service, not rebuilt). It
 * keeps the notifiers, through which Sdk, Payment and tests give the service's answers.
 */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK
{
    private static final QuickSDK INSTANCE = new QuickSDK();

    private boolean isLandScape;
    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static QuickSDK getInstance()
    {
        return INSTANCE;
    }

    /**
     * In this stub the flag is only stored and never read. QuickSDK itself uses it to lay out its
     * own screens in landscape or portrait.
     */
    public void setIsLandScape(boolean isLandScape)
    {
        this.isLandScape = isLandScape;
    }

    /** This channel has no exit dialog of its own. */
    public boolean isShowExitDialog()
    {
        return false;
    }

    public void setInitNotifier(InitNotifier notifier)
    {
        initNotifier = notifier;
    }

    public InitNotifier getInitNotifier()
    {
        return initNotifier;
    }

    public QuickSDK setLoginNotifier(LoginNotifier notifier)
    {
        loginNotifier = notifier;
        return this;
    }

    public LoginNotifier getLoginNotifier()
    {
        return loginNotifier;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier notifier)
    {
        logoutNotifier = notifier;
        return this;
    }

    public LogoutNotifier getLogoutNotifier()
    {
        return logoutNotifier;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier)
    {
        switchAccountNotifier = notifier;
        return this;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier()
    {
        return switchAccountNotifier;
    }

    public QuickSDK setPayNotifier(PayNotifier notifier)
    {
        payNotifier = notifier;
        return this;
    }

    public PayNotifier getPayNotifier()
    {
        return payNotifier;
    }

    public QuickSDK setExitNotifier(ExitNotifier notifier)
    {
        exitNotifier = notifier;
        return this;
    }

    public ExitNotifier getExitNotifier()
    {
        return exitNotifier;
    }
}
