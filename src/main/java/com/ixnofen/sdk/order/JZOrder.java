/*
 * Order reply parsed by Gson; the snake_case field names must match the server's JSON keys, and
 * missing keys stay null.
 */
package com.ixnofen.sdk.order;

public class JZOrder {
    private String sdk_orderid;
    private String cp_orderid;
    private String extension;

    public String getSdk_orderid() {
        return sdk_orderid;
    }

    public String getCp_orderid() {
        return cp_orderid;
    }

    public String getExtension() {
        return extension;
    }
}
