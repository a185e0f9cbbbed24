/*
 * Static helpers that read app and device facts: manifest meta-data, package version, telephony
 * identifiers (only when READ_PHONE_STATE is granted) and OS build strings. getBaseParameter and
 * getBaseJSONObject gather the same ten values, one as a HashMap and one as a JSONObject built by
 * serialising an InitInfo with Gson and reparsing it. No state is kept; each call queries
 * PackageManager, TelephonyManager and JZSDK afresh.
 */
package com.ixnofen.sdk.impl.jzsdk.da.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.impl.jzsdk.da.model.InitInfo;
import com.ixnofen.sdk.utils.ConfigWrapper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSdkUtils {
    /**
     * 根据key读取value
     *
     * @param ctx 传入的Context
     * @param key 读取AndroidManifest.xml中的对应[application]下的key
     */
    public static String getMetaData(Context ctx, String key) {
        // Stays null when the package manager, the application info, the meta-data bundle or the
        // key is absent, or when any lookup throws, so callers get null rather than an empty
        // string.
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for metaData to be filled in; without the flag the
                // bundle is null and every key reads as missing.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null && applicationInfo.metaData.get(key) != null) {
                        // String.valueOf turns non-string entries into text, e.g. an integer
                        // meta-data value 123 comes back as "123".
                        resultData = String.valueOf(applicationInfo.metaData.get(key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * 获取appVersionName 版本名
     *
     * @param context
     * @return version
     */
    public static String getAppVersionName(Context context) {
        // There are three outcomes: the versionName, "" when it is null or empty, and null when
        // the package lookup throws.
        String version = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // 版本
            version = pi.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the installed package's versionName (flags 0); this is the value both base-parameter
     * builders store as gameVersion.
     */
    public static String getVersionCode(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = manager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    public static final String getIMEI(Context ctx) {
        String result = "";
        // Returns "" when the permission is not granted, when getDeviceId yields null, or when the
        // telephony call throws.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                result = imei == null ? "" : imei;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same pattern as getIMEI, but it reads the subscriber ID and requires an Activity rather than
     * any Context.
     */
    public static String getIMSI(Activity ctx) {
        String result = "";
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = tm.getSubscriberId();
                result = imsi == null ? "" : imsi;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获设备系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备唯一ID
     */
    public static String getDeviceId(Context ctx) {
        // Unlike getIMEI, there is no try/catch and no null mapping: a null from getDeviceId is
        // returned as is, and exceptions reach the caller.
        String uniqueId = "";
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            uniqueId = tm.getDeviceId();
        }
        return uniqueId;
    }

    /**
     * The varargs action is passed straight to JZSDK.getPf. Null results, such as a null deviceId,
     * are stored as null map values.
     */
    public static HashMap<String, String> getBaseParameter(Context context, ConfigWrapper.Action... action) {
        HashMap<String, String> basemap = new HashMap<String, String>();
        basemap.put("sdkappid", JZSDK.getInstance().getSdkAppId());
        basemap.put("pf", JZSDK.getInstance().getPf(action));
        basemap.put("imei", DataSdkUtils.getIMEI(context));
        basemap.put("deviceId", DataSdkUtils.getDeviceId(context));
        basemap.put("osVersion", DataSdkUtils.getSystemVersion());
        basemap.put("osModel", DataSdkUtils.getSystemModel());
        basemap.put("osBrand", DataSdkUtils.getDeviceBrand());
        basemap.put("osNetMode", NetWorkUtils.getAPNType(context));
        basemap.put("gameVersion", DataSdkUtils.getVersionCode(context));
        basemap.put("gamePackage", context.getPackageName());
        return basemap;
    }

    /**
     * Collects the same values as getBaseParameter; the JSON key names are whatever Gson produces
     * for InitInfo's fields.
     */
    public static JSONObject getBaseJSONObject(Context context, ConfigWrapper.Action... action) {
        InitInfo initInfo = new InitInfo();
        String sdkappid = JZSDK.getInstance().getSdkAppId();
        String pf = JZSDK.getInstance().getPf(action);
        String imei = DataSdkUtils.getIMEI(context);
        String deviceId = DataSdkUtils.getDeviceId(context);
        String osModel = DataSdkUtils.getSystemModel();
        String osBrand = DataSdkUtils.getDeviceBrand();
        String osVersion = DataSdkUtils.getSystemVersion();
        String osNetMode = NetWorkUtils.getAPNType(context);
        String gameVersion = DataSdkUtils.getVersionCode(context);
        String gamePackage = context.getPackageName();

        initInfo.setSdkappid(sdkappid);
        initInfo.setPf(pf);
        initInfo.setImei(imei);
        initInfo.setDeviceId(deviceId);
        initInfo.setOsModel(osModel);
        initInfo.setOsBrand(osBrand);
        initInfo.setOsVersion(osVersion);
        initInfo.setOsNetMode(osNetMode);
        initInfo.setGameVersion(gameVersion);
        initInfo.setGamePackage(gamePackage);

        Gson gson = new Gson();
        // Gson skips null fields by default, so a null deviceId or pf is absent from this JSON,
        // while the HashMap variant keeps the key.
        String basejson = gson.toJson(initInfo, InitInfo.class);
        JSONObject jsonObject = null;
        try {
            // Reparsing hands callers an org.json object; if parsing fails, the method returns
            // null.
            jsonObject = new JSONObject(basejson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
