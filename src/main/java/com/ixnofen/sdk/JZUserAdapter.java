/*
 * Base for the user plugin that JZSDK loads by class name; every method is a no-op, and
 * isSupportMethod answers false until overridden.
 */
package com.ixnofen.sdk;

public abstract class JZUserAdapter {

    public void login() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void switchLogin() {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void isVerified() {
    }

    public void uploadRoleInfo(RoleInfo roleInfo) {
    }
}
