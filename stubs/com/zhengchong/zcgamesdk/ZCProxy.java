// Stand-in for the channel's sign-in and billing SDK, which no registry serves: payments are unpaid unless a test sets paid.
package com.zhengchong.zcgamesdk;

import android.app.Activity;

import com.zhengchong.zcgamesdk.minterface.ZCSDKEventReceiver;
import com.zhengchong.zcgamesdk.model.GameRoleInfo;
import com.zhengchong.zcgamesdk.model.PayInfo;
import com.zhengchong.zcgamesdk.model.SubAccount;

public class ZCProxy {
    private static ZCSDKEventReceiver receiver;
    private static String account;
    private static boolean paid;
    private static String event;

    public static void setAccount(String name) {
        account = name;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static String getEvent() {
        return event;
    }

    public static void init(Activity context, String appId, String appKey, ZCSDKEventReceiver eventReceiver) {
        receiver = eventReceiver;
        receiver.onZCInitSuccess();
    }

    public static void startLogin(Activity context) {
        if (account == null) {
            receiver.onZCLoginFailed("no account");
        } else {
            receiver.onZCLoginSuccess(new SubAccount(account));
        }
    }

    public static void exitLogin(Activity context) {
        receiver.onZCLogoutSuccess();
    }

    public static void startPay(Activity context, PayInfo payInfo) {
        if (paid) {
            receiver.onZCPaySuccess();
        } else {
            receiver.onZCPayFailed("unpaid");
        }
    }

    public static void reportRoleInfo(Activity context, GameRoleInfo roleInfo) {
    }

    public static void onZCResume() {
        event = "onZCResume";
    }

    public static void onZCPause() {
        event = "onZCPause";
    }

    public static void onZCStop() {
        event = "onZCStop";
    }

    public static void onZCDestroy() {
        event = "onZCDestroy";
    }

    public static void onZCRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        event = "onZCRequestPermissionsResult";
    }

    public static void onZCBackPressed(Activity context) {
        event = "onZCBackPressed";
    }
}
