/*
 * Login reply filled by Gson from the id and token keys.
 */
package com.ixnofen.sdk.user;

public class UserInfo {
    private String id;
    private String token;
}
