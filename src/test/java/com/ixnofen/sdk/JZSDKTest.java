/*
 * Runs the SDK under Robolectric against the local SdkServer and the ZCProxy class, checking both
 * what reaches the game's listener and what reaches the server. A dynamic proxy records every
 * listener call as a string in results, and SdkServer keeps every request body in LAST under its
 * path. next and sent consume these in order, idling the main looper while they wait, because
 * server answers arrive through a main-thread Handler. Each test begins in start, which
 * re-initialises the shared JZSDK with a fresh activity and resets ZCProxy, so no test depends on
 * another's account or payment state.
 */
package com.ixnofen.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;
import com.ixnofen.sdk.impl.jzsdk.da.tools.NetWorkUtils;
import com.zhengchong.zcgamesdk.ZCProxy;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class JZSDKTest {
    private final List<String> results = new ArrayList<>();
    private final JZSDK sdk = JZSDK.getInstance();
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Each test gets a new, fully set-up activity, and the shared JZSDK is re-initialised with
        // it below, replacing the previous test's activity and listener.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SdkServer.start returns at once when a server is already running, so only the first test
        // binds the port named by serverUrl; LAST is cleared so that a test never reads requests
        // left by an earlier one.
        SdkServer.start(DataSdkUtils.getMetaData(activity, "serverUrl"));
        SdkServer.LAST.clear();
        // ZCProxy keeps the account and paid values in static fields across tests, so both are
        // reset here to a signed-in, unpaid state.
        ZCProxy.setAccount("player1");
        ZCProxy.setPaid(false);
        // The proxy records each listener call as its name plus the Gson JSON of its argument
        // array: onInitFailed("","") becomes onInitFailed["",""], and a call without arguments is
        // just its name.
        sdk.init(activity, (JZSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{JZSDKListener.class},
                (proxy, method, args) -> results.add(method.getName() + (args == null ? "" : new Gson().toJson(args)))));
        // Relies on an adapter having been registered while init loaded the plugins; the test
        // expects onCreate to end in onInitSuccess.
        sdk.onCreate();
        assertEquals("onInitSuccess", next());
    }

    /**
     * Polls up to 500 times: each try idles the main looper first so Handler posts from
     * JZGameManager run, then sleeps 10 ms, giving roughly 5 seconds before failing. A null from
     * result means the value has not arrived yet.
     */
    private <T> T await(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no result");
    }

    private String next() throws InterruptedException {
        // Removes the oldest recorded callback, so successive next calls return callbacks in the
        // order they fired.
        String result = await(() -> results.isEmpty() ? null : results.remove(0));
        System.out.println(result);
        return result;
    }

    // the values of keys in the request that reached the server's path
    private String sent(String path, String... keys) throws InterruptedException {
        // Removing the entry makes a second sent for the same path wait for a new request instead
        // of rereading the old one, since LAST holds only the newest body per path. Values are
        // joined with single spaces; for example, keys id and token give "player1 <token>".
        JsonObject request = await(() -> SdkServer.LAST.remove(path));
        return Stream.of(keys).map(key -> request.get(key).getAsString()).collect(Collectors.joining(" "));
    }

    /**
     * The role's ids, r1 and server 1, match those in payParams.
     */
    private static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setServerID("1");
        role.setServerName("一区");
        role.setGameRoleID("r1");
        role.setGameRoleName("剑客");
        role.setGameRoleLevel("10");
        role.setGameRoleBalance("0");
        return role;
    }

    /**
     * SdkServer copies price, buyNum and the other order fields into the Base64 extension it
     * returns.
     */
    private static PayParams payParams(String orderID) {
        PayParams params = new PayParams();
        params.setOrderID(orderID);
        params.setPrice(6);
        params.setProductId("gem60");
        params.setProductName("60钻石");
        params.setBuyNum(1);
        params.setServerId("1");
        params.setServerName("一区");
        params.setRoleId("r1");
        params.setRoleName("剑客");
        params.setPayNotifyUrl("http://127.0.0.1/notify");
        return params;
    }

    // the example game, run as the README says
    @Test
    public void exampleGame() throws Exception {
        // When the account property is unset, getProperty gives null and ZCProxy reports a login
        // failure, which the next() below consumes like any other outcome.
        ZCProxy.setAccount(System.getProperty("account"));
        sdk.getUser().login();
        next();
        sdk.getUser().uploadRoleInfo(role());
        // Waits for the role request on the server instead of for a listener callback.
        sent("role");
        sdk.getPay().pay(payParams("cp" + System.currentTimeMillis()));
        next();
        // switchLogin yields two callbacks, a logout and then a login, so two next calls follow.
        sdk.getUser().switchLogin();
        next();
        next();
        sdk.getUser().logout();
        next();
        sdk.getUser().exit();
        // Clicking the exit dialog's positive button is what leads to onExitSuccess.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next();
    }

    @Test
    public void initSendsBaseJSONObjectAndFailsWhenRefused() throws Exception {
        // Checks four base fields of the init request that start() caused.
        assertEquals("jz2001 kepan com.ixnofen.sdk 1.0.3", sent("init", "sdkappid", "pf", "gamePackage", "gameVersion"));
        // Blanking the sdkAppId meta-data and re-running onCreate must end in onInitFailed with
        // two empty strings. SdkServer answers an init whose sdkappid is missing or empty with
        // 400, and post turns that into a failure.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.putString("sdkAppId", "");
        sdk.onCreate();
        assertEquals("onInitFailed[\"\",\"\"]", next());
    }

    @Test
    public void login() throws Exception {
        sdk.getUser().login();
        // Only the prefix is checked, because SdkServer answers each login with a random UUID
        // token.
        assertTrue(next().startsWith("onLoginSuccess[{\"id\":\"player1\",\"token\":"));
        // This is the id and token the client sent; for player1 the token is fixed, unlike the
        // server's reply.
        assertEquals("player1 bad79810ac0649cedda3a4cdb55afb88", sent("login", "id", "token"));
        // A null account makes ZCProxy.startLogin fail before any server call, which gives the
        // SDK's own login-failure message.
        ZCProxy.setAccount(null);
        sdk.getUser().login();
        assertEquals("onLoginFailed[\"sdk登录失败\",\"\"]", next());
        // An empty account passes ZCProxy, but SdkServer rejects the empty id with 400, so the
        // failure names a server error instead.
        ZCProxy.setAccount("");
        sdk.getUser().login();
        assertEquals("onLoginFailed[\"登录失败\",\"服务器返回异常\"]", next());
    }

    @Test
    public void logoutAndSwitchLogin() throws Exception {
        // Logout gives only onLogoutSuccess; switchLogin gives a logout followed by a fresh login
        // as player1.
        sdk.getUser().logout();
        assertEquals("onLogoutSuccess", next());
        sdk.getUser().switchLogin();
        assertEquals("onLogoutSuccess", next());
        assertTrue(next().startsWith("onLoginSuccess[{\"id\":\"player1\""));
    }

    @Test
    public void pay() throws Exception {
        PayParams params = payParams("cp1");
        sdk.getPay().pay(params);
        // With paid false, ZCProxy fails the payment with "unpaid", which appears as the reason.
        // The SDK order id is matched loosely because SdkServer's order counter keeps growing
        // across all tests.
        assertTrue(next().matches("onPayFailed\\[\"JZ\\d+\",\"支付失败\",\"unpaid\"]"));
        // After the payment result, the pay state is reported: 1 for this failed payment and 2 for
        // the successful one below.
        assertEquals("cp1 1", sent("paystate", "cp_orderid", "state"));
        ZCProxy.setPaid(true);
        sdk.getPay().pay(params);
        assertTrue(next().matches("onPaySuccess\\[\"JZ\\d+\",\"cp1\",\".+\"]"));
        assertEquals("cp1 2", sent("paystate", "cp_orderid", "state"));
        // Gson leaves the null orderID out of the order request, so SdkServer's has check fails
        // and it answers 400; order creation then fails, and the listener gets a null order id.
        params.setOrderID(null);
        sdk.getPay().pay(params);
        assertEquals("onPayFailed[null,\"支付失败\",\"创建订单失败\"]", next());
    }

    @Test
    public void uploadRoleInfoSendsBaseParameter() throws Exception {
        sdk.getUser().uploadRoleInfo(role());
        // The role's own fields and the base parameters arrive merged in one JSON object, as
        // JZGameManager.body builds it.
        assertEquals("r1 剑客 jz2001 kepan com.ixnofen.sdk 1.0.3", sent("role", "gameRoleID", "gameRoleName", "sdkappid", "pf", "gamePackage", "gameVersion"));
    }

    @Test
    public void exit() throws Exception {
        sdk.getUser().exit();
        // The negative button must produce no callback; this is checked after idling the main
        // looper so that any posted callback would have run.
        assertEquals("是否退出游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        sdk.getUser().exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The exit report needs only the base parameters, so sdkappid is the field checked.
        assertEquals("onExitSuccess", next());
        assertEquals("jz2001", sent("exit", "sdkappid"));
    }

    @Test
    public void activityEventsReachChannel() throws Exception {
        // Invokes JZSDK.onResume, onPause and the rest by reflection and checks that ZCProxy
        // recorded the matching onZC event; onCreate is not in this list.
        for (String event : new String[]{"Resume", "Pause", "Stop", "Destroy", "BackPressed"}) {
            JZSDK.class.getMethod("on" + event).invoke(sdk);
            assertEquals("onZC" + event, ZCProxy.getEvent());
        }
        sdk.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("onZCRequestPermissionsResult", ZCProxy.getEvent());
    }

    @Test
    public void isSupportMethod() {
        // The user plugin claims switchLogin but not pay, while the pay plugin claims pay.
        assertTrue(sdk.getUser().isSupportMethod("switchLogin"));
        assertFalse(sdk.getUser().isSupportMethod("pay"));
        assertTrue(sdk.getPay().isSupportMethod("pay"));
    }

    @Test
    public void deviceFacts() {
        assertEquals("1.0.3", DataSdkUtils.getAppVersionName(activity));
        // Without READ_PHONE_STATE granted, both IMEI and device id come back empty, so their
        // concatenation is empty.
        assertEquals("", DataSdkUtils.getIMEI(activity) + DataSdkUtils.getDeviceId(activity));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted and the telephony service reports 860001, both getters
        // return that same value.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
        assertEquals("860001 860001", DataSdkUtils.getIMEI(activity) + " " + DataSdkUtils.getDeviceId(activity));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is switched to Wi-Fi and then to none, covering two of getAPNType's
        // three answers; MOBILE is not checked.
        shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        assertEquals("WIFI", NetWorkUtils.getAPNType(activity));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NONE", NetWorkUtils.getAPNType(activity));
    }
}
