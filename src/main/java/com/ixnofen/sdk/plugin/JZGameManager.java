/*
 * Carries the SDK's calls to its HTTP server. Each public method picks an Action, builds a JSON
 * body and hands it to post, which sends the body on a new thread and delivers the outcome back on
 * the main thread. A body is the caller's object serialised by Gson, with base parameters from
 * DataSdkUtils merged in; init is the exception, and its body comes whole from
 * DataSdkUtils.getBaseJSONObject. Results flow through Answer: the worker thread fills its fields,
 * then Answer.run picks onSuccess or onFailed, and the anonymous subclasses pass that on to the
 * caller's notifier after parsing the text with Gson. Reports use a bare Answer, so their outcome
 * is dropped.
 */
package com.ixnofen.sdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;
import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;
import com.ixnofen.sdk.notifier.AuthLoginNotifier;
import com.ixnofen.sdk.notifier.CreateOrderIdNotifier;
import com.ixnofen.sdk.notifier.JzInitNotifier;
import com.ixnofen.sdk.order.JZOrder;
import com.ixnofen.sdk.user.UserInfo;
import com.ixnofen.sdk.utils.ConfigWrapper.Action;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

public class JZGameManager {
    private static JZGameManager instance;
    private final Gson gson = new Gson();

    public static JZGameManager getInstance() {
        if (instance == null)
            instance = new JZGameManager();
        return instance;
    }

    /**
     * The raw response text goes to the notifier unparsed; on failure the status code is not
     * passed on, and only the stack trace is printed.
     */
    public void initService(final JzInitNotifier notifier) {
        post(Action.INIT, DataSdkUtils.getBaseJSONObject(JZSDK.getInstance().getContext(), Action.INIT).toString(), new Answer() {
            @Override
            void onSuccess(String text) {
                notifier.onSuccess(text);
            }

            @Override
            void onFailed(int httpStatusCode, Throwable error) {
                error.printStackTrace();
                notifier.onFailed();
            }
        });
    }

    /**
     * channelParms keys become top-level JSON fields beside the base parameters; the reply is
     * parsed into UserInfo, and keys the reply lacks stay null.
     */
    public void authIxnoFenService(Activity context, Map<String, String> channelParms, final AuthLoginNotifier notifier) {
        post(Action.LOGIN, body(Action.LOGIN, channelParms), new Answer() {
            @Override
            void onSuccess(String text) {
                notifier.onSuccess(gson.fromJson(text, UserInfo.class));
            }

            @Override
            void onFailed(int httpStatusCode, Throwable error) {
                notifier.onFailed(httpStatusCode, error);
            }
        });
    }

    /**
     * PayParams is sent under its Java field names (orderID, price, productId and so on); the
     * reply is parsed into JZOrder from the keys sdk_orderid, cp_orderid and extension.
     */
    public void createOrderId(Activity context, PayParams params, final CreateOrderIdNotifier notifier) {
        post(Action.ORDER, body(Action.ORDER, params), new Answer() {
            @Override
            void onSuccess(String text) {
                notifier.onSuccess(gson.fromJson(text, JZOrder.class));
            }

            @Override
            void onFailed(int httpStatusCode, Throwable error) {
                notifier.onFailed(httpStatusCode, error);
            }
        });
    }

    public void uploadRoleInfo(RoleInfo roleInfo) {
        report(Action.ROLE, roleInfo);
    }

    public void reportPayState(String cpOrderId, String state) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("cp_orderid", cpOrderId);
        values.put("state", state);
        report(Action.PAYSTATE, values);
    }

    /**
     * An empty map yields a body holding only the base parameters.
     */
    public void reportExitGame() {
        report(Action.EXIT, new HashMap<String, String>());
    }

    /**
     * A bare Answer ignores both success and failure, so reports get no callback and no retry.
     */
    private void report(Action action, Object values) {
        post(action, body(action, values), new Answer());
    }

    private String body(Action action, Object values) {
        // values must serialise to a JSON object (a bean or a map); getAsJsonObject throws
        // IllegalStateException for anything else, such as a plain string. Gson's default leaves
        // null fields out, so an unset PayParams.orderID is absent rather than null.
        JsonObject json = gson.toJsonTree(values).getAsJsonObject();
        // Base parameters are added after the caller's fields, so when a key is shared, the base
        // value overwrites the caller's.
        for (Map.Entry<String, String> entry : DataSdkUtils.getBaseParameter(JZSDK.getInstance().getContext(), action).entrySet()) {
            json.addProperty(entry.getKey(), entry.getValue());
        }
        return json.toString();
    }

    private void post(Action action, final String body, final Answer answer) {
        // The path is the action name in lower case; for example, PAYSTATE becomes /paystate after
        // serverUrl. Locale.ROOT keeps names such as INIT and LOGIN from being lowered by a
        // locale's own rules, like Turkish's dotless i.
        final String url = JZSDK.getInstance().getSDKParams().getString("serverUrl") + "/" + action.name().toLowerCase(Locale.ROOT);
        // One new thread per request, so the caller's thread never blocks and requests may finish
        // in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Asking for output makes HttpURLConnection send the body as a POST.
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(body.getBytes("UTF-8"));
                    // A failure before this point, such as a refused connection, leaves
                    // httpStatusCode at 0, and that is the code the failure callback then
                    // receives.
                    answer.httpStatusCode = conn.getResponseCode();
                    // Only exactly 200 counts as success; any other code, including other 2xx
                    // codes, is turned into an exception, so it takes the failure path with its
                    // code kept.
                    if (answer.httpStatusCode != 200) {
                        throw new IOException("HTTP " + answer.httpStatusCode);
                    }
                    // The \A delimiter makes the scanner read the whole stream as one token; an
                    // empty body has no token, so next() throws and the call is treated as failed
                    // with status 200.
                    answer.text = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                } catch (Exception e) {
                    answer.error = e;
                }
                // Delivery happens on the main looper whether or not the request succeeded, so
                // notifier callbacks run on the UI thread.
                new Handler(Looper.getMainLooper()).post(answer);
            }
        }).start();
    }

    /**
     * Holds one request's outcome: the worker thread sets the fields, then the main thread runs
     * it; subclasses override only the callbacks they need.
     */
    private static class Answer implements Runnable {
        private int httpStatusCode;
        private String text;
        private Throwable error;

        void onSuccess(String text) {
        }

        void onFailed(int httpStatusCode, Throwable error) {
        }

        @Override
        public void run() {
            // A set error decides failure even when a status code was read, for example a 200
            // response whose body could not be read.
            if (error == null) {
                onSuccess(text);
            } else {
                onFailed(httpStatusCode, error);
            }
        }
    }
}
