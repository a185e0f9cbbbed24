/*
 * Implements IPay by forwarding each pay request to the KepanSDK singleton, using JZSDK's current
 * activity rather than the constructor's, and reports every method name as supported.
 */
package com.ixnofen.sdk.kepan;

import android.app.Activity;

import com.ixnofen.sdk.IPay;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;

public class KepanPay implements IPay {

    public KepanPay(Activity context) {

    }

    @Override
    public void pay(PayParams data) {
        KepanSDK.getInstance().pay(JZSDK.getInstance().getContext(), data);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public String getOrderExtension() {
        return null;
    }

}
