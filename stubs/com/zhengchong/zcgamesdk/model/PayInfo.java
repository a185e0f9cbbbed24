// Stand-in for the channel SDK's payment request; the stand-in channel keeps none of its values.
package com.zhengchong.zcgamesdk.model;

public class PayInfo {
    public void setZone(String zone) {
    }

    public void setZone_id(String zone_id) {
    }

    public void setRole(String role) {
    }

    public void setRole_id(String role_id) {
    }

    public void setOrder(String order) {
    }

    public void setOrder_amount(String order_amount) {
    }

    public void setProduct_id(String product_id) {
    }

    public void setProduct_name(String product_name) {
    }

    public void setProduct_quantity(String product_quantity) {
    }

    public void setCallback(String callback) {
    }
}
