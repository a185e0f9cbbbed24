/*
 * Holds one purchase request that the game fills in before calling IPay.pay.
 * JZGameManager.createOrderId turns it into JSON with Gson, which uses these private field names
 * as keys, so renaming a field changes what the server receives. price and buyNum are ints that
 * stay 0 when unset, while unset strings are left out of the JSON. Only orderID can be read back
 * through a getter.
 */
package com.ixnofen.sdk;

public class PayParams {
    private String orderID;
    private int price;
    private String productId;
    private String productName;
    private int buyNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String payNotifyUrl;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
