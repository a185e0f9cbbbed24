/*
 * Game-side receiver of SDK outcomes: JZSDK's result methods pass their arguments to it unchanged.
 * Failures carry a message and a reason, and pay callbacks carry order ids.
 */
package com.ixnofen.sdk;

import com.ixnofen.sdk.user.UserInfo;

public interface JZSDKListener {

    void onInitSuccess();

    void onInitFailed(String msg, String reason);

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(String msg, String reason);

    void onLoginCancel();

    void onLogoutSuccess();

    void onPaySuccess(String sdkOrderId, String cpOrderId, String extension);

    void onPayFailed(String orderId, String msg, String reason);

    void onPayCancle(String orderId);

    void onExitSuccess();
}
