/*
 * Exposes the channel's user actions to JZSDK by delegating each one to the KepanSDK singleton.
 * Constructing it calls initSDK, which reads the channel parameters and registers the activity
 * callback, so it must exist before the host onCreate triggers initialisation.
 */
package com.ixnofen.sdk.kepan;

import android.app.Activity;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.JZUserAdapter;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.utils.Arrays;

public class KepanUser extends JZUserAdapter {
    /**
     * isSupportMethod checks names against this fixed list.
     */
    private String[] supportedMethods = {
            "login", "switchLogin", "isRealNameAuthentication", "exit", "logout"
    };

    public KepanUser(Activity context) {
        KepanSDK.getInstance().initSDK();
    }

    @Override
    public void login() {
        KepanSDK.getInstance().login();
    }

    @Override
    public void logout() {
        KepanSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        // Passes JZSDK's current activity so the exit dialog is shown over the running game
        // screen.
        KepanSDK.getInstance().exit(JZSDK.getInstance().getContext());
    }

    @Override
    public void switchLogin() {
        KepanSDK.getInstance().switchLogin();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void uploadRoleInfo(RoleInfo roleInfo) {
        KepanSDK.getInstance().uploadRoleInfo(roleInfo);
    }

    @Override
    public void isVerified() {
        KepanSDK.getInstance().isVerified(JZSDK.getInstance().getContext());
    }

}
