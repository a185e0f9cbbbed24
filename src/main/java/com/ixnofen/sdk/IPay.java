/*
 * Payment plugin contract; JZSDK builds it from the payPlugin class name.
 */
package com.ixnofen.sdk;

public interface IPay {

    void pay(PayParams data);

    boolean isSupportMethod(String methodName);

    String getOrderExtension();
}
