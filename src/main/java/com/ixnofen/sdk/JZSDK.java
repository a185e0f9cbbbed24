/*
 * Process-wide entry point for the game: one shared instance holds the activity, the listener, a
 * configuration reader and two plugins that init builds by reflection from class names in that
 * configuration. Lifecycle events go from the game to the ActivityCallbackAdapter registered with
 * setActivityCallback. Result events go unchanged to the JZSDKListener passed to init. init must
 * come first, because the getters and JZGameManager's server address depend on it, and an adapter
 * must be registered before any lifecycle call.
 */
package com.ixnofen.sdk;

import android.app.Activity;

import com.ixnofen.sdk.user.UserInfo;
import com.ixnofen.sdk.utils.ConfigWrapper;

public class JZSDK {
    private static JZSDK instance;
    private Activity context;
    private JZSDKListener listener;
    private SDKParams sdkParams;
    private JZUserAdapter user;
    private IPay pay;
    private ActivityCallbackAdapter activityCallback;

    /**
     * Made on first call and reused after that, so calling init again reconfigures the same
     * object.
     */
    public static JZSDK getInstance() {
        if (instance == null)
            instance = new JZSDK();
        return instance;
    }

    public void init(Activity context, JZSDKListener listener) {
        this.context = context;
        this.listener = listener;
        this.sdkParams = new SDKParams(context);
        // If loading a plugin fails, the trace is printed and init returns normally; a field not
        // yet assigned keeps its earlier value (null on first init), so getUser or getPay may then
        // return null.
        try {
            user = (JZUserAdapter) newPlugin("userPlugin");
            pay = (IPay) newPlugin("payPlugin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The named class needs a public constructor taking an Activity; a missing key, class or
     * constructor, or a failed cast, all land in init's catch.
     */
    private Object newPlugin(String key) throws Exception {
        return Class.forName(sdkParams.getString(key)).getConstructor(Activity.class).newInstance(context);
    }

    public JZUserAdapter getUser() {
        return user;
    }

    public IPay getPay() {
        return pay;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getSdkAppId() {
        return sdkParams.getString("sdkAppId");
    }

    public String getPf(ConfigWrapper.Action... action) {
        return sdkParams.getString("pf");
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Goes straight to the registered adapter; with none registered this throws
     * NullPointerException.
     */
    public void onCreate() {
        activityCallback.onCreate();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        activityCallback.onBackPressed();
    }

    public void onInitSuccess() {
        listener.onInitSuccess();
    }

    public void onInitFailed(String msg, String reason) {
        listener.onInitFailed(msg, reason);
    }

    public void onLoginSuccess(UserInfo userInfo) {
        listener.onLoginSuccess(userInfo);
    }

    public void onLoginFailed(String msg, String reason) {
        listener.onLoginFailed(msg, reason);
    }

    public void onLoginCancel() {
        listener.onLoginCancel();
    }

    public void onLogoutSuccess() {
        listener.onLogoutSuccess();
    }

    public void onPaySuccess(String sdkOrderId, String cpOrderId, String extension) {
        listener.onPaySuccess(sdkOrderId, cpOrderId, extension);
    }

    public void onPayFailed(String orderId, String msg, String reason) {
        listener.onPayFailed(orderId, msg, reason);
    }

    public void onPayCancle(String orderId) {
        listener.onPayCancle(orderId);
    }

    public void onExitSuccess() {
        listener.onExitSuccess();
    }
}
