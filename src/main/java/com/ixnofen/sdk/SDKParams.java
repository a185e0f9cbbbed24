/*
 * Reads configuration strings by key; it caches nothing and asks DataSdkUtils.getMetaData again on
 * every getString call.
 */
package com.ixnofen.sdk;

import android.content.Context;

import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;

public class SDKParams {
    private Context context;

    public SDKParams(Context context) {
        this.context = context;
    }

    public String getString(String key) {
        return DataSdkUtils.getMetaData(context, key);
    }
}
