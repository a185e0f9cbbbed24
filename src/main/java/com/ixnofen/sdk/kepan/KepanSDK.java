/*
 * Bridges the JZSDK framework to the ZCProxy channel library. initSDK reads appId, appKey and
 * gameName and registers an activity-callback adapter; when the host onCreate reaches it, the
 * adapter runs JZGameManager.initService, and only after that succeeds does it call ZCProxy.init
 * with the event receiver. Login goes ZCProxy.startLogin, then onZCLoginSuccess, then
 * loginService's server check, then JZSDK.onLoginSuccess. Payment creates a server order, decodes
 * its Base64 JSON extension into a PayInfo and starts the ZCProxy payment. The order is kept in
 * mJzOrder so the receiver's pay callbacks can report its IDs.
 */
package com.ixnofen.sdk.kepan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.util.Log;

import com.ixnofen.sdk.ActivityCallbackAdapter;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.SDKParams;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.plugin.JZGameManager;
import com.ixnofen.sdk.user.UserInfo;
import com.ixnofen.sdk.utils.EncryptUtils;
import com.zhengchong.zcgamesdk.ZCProxy;
import com.zhengchong.zcgamesdk.minterface.ZCSDKEventReceiver;
import com.zhengchong.zcgamesdk.model.GameRoleInfo;
import com.zhengchong.zcgamesdk.model.PayInfo;
import com.zhengchong.zcgamesdk.model.SubAccount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KepanSDK {
    private static KepanSDK instance;
    private final static String TAG = "KepanSDK";
    private final static boolean ISDEBUG = true;
    /**
     * The order from the most recent pay() call; a second pay before the first result replaces it,
     * and the pay callbacks then report the newer order.
     */
    private JZOrder mJzOrder;
    private PayParams payParams;
    /**
     * Filled by initSDK from SDK params: appId and appKey go to ZCProxy.init, appKey also salts
     * the login token, and gameName is sent with role reports.
     */
    private String appId, appKey, gameName;

    /**
     * Created on the first call and reused afterwards; KepanUser and KepanPay both reach the same
     * instance through it.
     */
    static KepanSDK getInstance() {
        if (instance == null)
            instance = new KepanSDK();
        return instance;
    }

    /**
     * With ISDEBUG fixed to true, every message, including the decoded pay fields, is written to
     * Logcat under TAG.
     */
    private void debug(String string) {
        if (ISDEBUG)
            Log.d(TAG, string);
    }

    private KepanSDK() {

    }

    /**
     * Must run before the host activity's onCreate is dispatched to the adapter, because that
     * callback reads appId and appKey set here.
     */
    void initSDK() {
        SDKParams p = JZSDK.getInstance().getSDKParams();
        this.appId = p.getString("appId");
        this.appKey = p.getString("appKey");
        this.gameName = p.getString("gameName");
        JZSDK.getInstance().setActivityCallback(activityCallbackAdapter);
    }

    void login() {
        ZCProxy.startLogin(JZSDK.getInstance().getContext());
    }

    void logout() {
        ZCProxy.exitLogin(JZSDK.getInstance().getContext());
    }

    /**
     * Logs out before logging in again, so the channel session is ended before the new login
     * prompt starts.
     */
    void switchLogin() {
        logout();
        login();
    }

    /**
     * Sends the channel id and token to JZGameManager for server verification. A successful reply
     * with a null UserInfo reports neither success nor failure to JZSDK.
     */
    private void loginService(final Activity context, final Map<String, String> channelParms) {
        JZGameManager.getInstance().authIxnoFenService(context, channelParms, new AuthLoginNotifier() {

            @Override
            public void onSuccess(final UserInfo userInfo) {
                if (userInfo != null) {
                    JZSDK.getInstance().onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onFailed(int httpStatusCode, Throwable error) {
                error.printStackTrace();
                JZSDK.getInstance().onLoginFailed("登录失败", "服务器返回异常");
            }
        });
    }

    /**
     * Creates a server order first; the channel payment starts only if that order exists and
     * carries a non-empty extension.
     */
    public void pay(Activity context, final PayParams params) {
        debug("pay");
        JZGameManager.getInstance().createOrderId(context, params,
                new CreateOrderIdNotifier() {

                    @Override
                    public void onSuccess(final JZOrder jzOrder) {
                        // A null order or an empty extension ends the payment with onPayFailed,
                        // using the caller's order ID and empty messages.
                        if (jzOrder == null) {
                            JZSDK.getInstance().onPayFailed(params.getOrderID(), "", "");
                            return;
                        }
                        if (jzOrder.getExtension() == null || "".equals(jzOrder.getExtension())) {
                            JZSDK.getInstance().onPayFailed(params.getOrderID(), "", "");
                            return;
                        }
                        // Stored before decoding, because the ZCProxy pay callbacks read it once
                        // startPay returns a result.
                        mJzOrder = jzOrder;
                        // The extension is Base64 of a JSON object and is decoded with the
                        // platform default charset.
                        final String json = new String(Base64.decode(jzOrder.getExtension(), Base64.DEFAULT));
                        debug("json=" + json);
                        // Every field defaults to "". getString throws at the first missing key
                        // and skips the remaining reads, e.g. if "Role" is missing, only Zone and
                        // Zone_id are filled, yet the payment still starts.
                        String Zone = "", Zone_id = "", Role = "", Role_id = "", order = "", Order_amount = "", Product_id = "", Product_name = "", Product_quantity = "", Callback_url = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            Zone = jsonObject.getString("Zone");
                            Zone_id = jsonObject.getString("Zone_id");
                            Role = jsonObject.getString("Role");
                            Role_id = jsonObject.getString("Role_id");
                            order = jsonObject.getString("order");
                            Order_amount = jsonObject.getString("Order_amount");
                            Product_id = jsonObject.getString("Product_id");
                            Product_name = jsonObject.getString("Product_name");
                            Product_quantity = jsonObject.getString("Product_quantity");
                            Callback_url = jsonObject.getString("Callback_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        debug("Zone=" + Zone);
                        debug("Zone_id=" + Zone_id);
                        debug("Role=" + Role);
                        debug("Role_id=" + Role_id);
                        debug("order=" + order);
                        debug("Order_amount=" + Order_amount);
                        debug("Product_id=" + Product_id);
                        debug("Product_name=" + Product_name);
                        debug("Product_quantity=" + Product_quantity);
                        debug("Callback_url=" + Callback_url);
                        PayInfo payinfo = new PayInfo();
                        payinfo.setZone(Zone);
                        payinfo.setZone_id(Zone_id);
                        payinfo.setRole(Role);
                        payinfo.setRole_id(Role_id);
                        payinfo.setOrder(order);
                        payinfo.setOrder_amount(Order_amount);
                        payinfo.setProduct_id(Product_id);
                        payinfo.setProduct_name(Product_name);
                        payinfo.setProduct_quantity(Product_quantity);
                        payinfo.setCallback(Callback_url);
                        // Uses JZSDK's current activity, not the context passed to pay().
                        ZCProxy.startPay(JZSDK.getInstance().getContext(), payinfo);
                    }

                    @Override
                    public void onFailed(int httpStatusCode, Throwable error) {
                        error.printStackTrace();
                        // Order-creation failure is reported with the caller's order ID; the
                        // channel payment is never started.
                        JZSDK.getInstance().onPayFailed(params.getOrderID(), "支付失败", "创建订单失败");
                    }
                });
    }

    /**
     * Maps server name and ID to zone, and role name, ID, level and balance to the channel's
     * fields, then reports to the channel before JZGameManager.
     */
    void uploadRoleInfo(RoleInfo roleInfo) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setZone(roleInfo.getServerName());
        gameRoleInfo.setZone_id(roleInfo.getServerID());
        gameRoleInfo.setRole(roleInfo.getGameRoleName());
        gameRoleInfo.setRole_id(roleInfo.getGameRoleID());
        gameRoleInfo.setRole_level(roleInfo.getGameRoleLevel());
        gameRoleInfo.setBalance(roleInfo.getGameRoleBalance());
        gameRoleInfo.setGame_name(gameName);
        ZCProxy.reportRoleInfo(JZSDK.getInstance().getContext(), gameRoleInfo);
        JZGameManager.getInstance().uploadRoleInfo(roleInfo);
    }

    /**
     * Only the confirm button reports exit to JZSDK and the server; cancel merely dismisses the
     * dialog and sends no callback.
     */
    void exit(Activity context) {
        new AlertDialog.Builder(context).setMessage("是否退出游戏").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                JZSDK.getInstance().onExitSuccess();
                JZGameManager.getInstance().reportExitGame();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    void isVerified(Activity context) {

    }

    public boolean isInited() {
        return false;
    }

    /**
     * Forwards host lifecycle, permission and back-press events to ZCProxy. onCreate chains the
     * server init service before channel init.
     */
    private ActivityCallbackAdapter activityCallbackAdapter = new ActivityCallbackAdapter() {
        @Override
        public void onCreate() {
            JZGameManager.getInstance().initService(new JzInitNotifier() {
                @Override
                public void onSuccess(String objectJson) {
                    ZCProxy.init(JZSDK.getInstance().getContext(), appId, appKey, zcsdkEventReceiver);
                }

                @Override
                public void onFailed() {
                    // When the server init fails, ZCProxy.init is never called, and JZSDK gets
                    // onInitFailed with empty strings.
                    JZSDK.getInstance().onInitFailed("", "");
                }
            });
        }

        @Override
        public void onResume() {
            ZCProxy.onZCResume();
        }

        @Override
        public void onPause() {
            ZCProxy.onZCPause();
        }

        @Override
        public void onStop() {
            ZCProxy.onZCStop();
        }

        @Override
        public void onDestroy() {
            ZCProxy.onZCDestroy();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ZCProxy.onZCRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public void onBackPressed() {
            ZCProxy.onZCBackPressed(JZSDK.getInstance().getContext());
        }

    };

    /**
     * Translates ZCProxy events into JZSDK callbacks, and for payments also into server pay-state
     * reports.
     */
    private ZCSDKEventReceiver zcsdkEventReceiver = new ZCSDKEventReceiver() {

        @Override
        public void onZCInitSuccess() {
            debug("sdk init success");
            JZSDK.getInstance().onInitSuccess();
        }

        @Override
        public void onZCInitFailed(String s) {
            debug("sdk init failed, msg:" + s);
            JZSDK.getInstance().onInitFailed("", s);
        }

        @Override
        public void onZCLoginSuccess(SubAccount subAccount) {
            // 渠道登录成功后，以用户ID和token向玖尊服务验证登录
            Map<String, String> channelParms = new HashMap<>();
            channelParms.put("id", subAccount.getId());
            // The token is md5 of the channel user id followed by appKey, e.g. id "1001" hashes
            // "1001" + appKey.
            channelParms.put("token", EncryptUtils.md5(subAccount.getId() + appKey));
            loginService(JZSDK.getInstance().getContext(), channelParms);
        }

        @Override
        public void onZCLoginFailed(String msg) {
            // 渠道登录失败的回调
            debug("sdk login fail, msg:" + msg);
            JZSDK.getInstance().onLoginFailed("sdk登录失败", "");
        }

        @Override
        public void onZCLoginCancel(String msg) {
            // 登录取消回调
            JZSDK.getInstance().onLoginCancel();
        }

        @Override
        public void onZCLogoutSuccess() {
            // 登出回调
            JZSDK.getInstance().onLogoutSuccess();
        }

        @Override
        public void onZCPaySuccess() {
            // Pay outcomes are reported to the server as state "2" here, "1" on failure and "3" on
            // cancel, always keyed by the stored order's cp order ID.
            JZSDK.getInstance().onPaySuccess(mJzOrder.getSdk_orderid(), mJzOrder.getCp_orderid(), mJzOrder.getExtension());
            JZGameManager.getInstance().reportPayState(mJzOrder.getCp_orderid(), "2");
        }

        @Override
        public void onZCPayFailed(String msg) {
            // JZSDK is told the stored order's sdk order ID along with the channel's failure
            // message.
            JZSDK.getInstance().onPayFailed(mJzOrder.getSdk_orderid(), "支付失败", msg);
            JZGameManager.getInstance().reportPayState(mJzOrder.getCp_orderid(), "1");
        }

        @Override
        public void onZCPayCancel() {
            JZSDK.getInstance().onPayCancle(mJzOrder.getSdk_orderid());
            JZGameManager.getInstance().reportPayState(mJzOrder.getCp_orderid(), "3");
        }
    };

}
