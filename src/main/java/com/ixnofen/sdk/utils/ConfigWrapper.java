/*
 * Holds the Action constants that JZGameManager uses to pick each request and its base parameters.
 */
package com.ixnofen.sdk.utils;

public class ConfigWrapper {

    // 向服务器发出的请求，小写名即请求路径
    public enum Action {
        INIT, LOGIN, ORDER, ROLE, PAYSTATE, EXIT
    }
}
