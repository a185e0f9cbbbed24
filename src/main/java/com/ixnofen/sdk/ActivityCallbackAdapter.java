/*
 * Lifecycle hooks that JZSDK forwards activity events to; every method is an empty default, so
 * subclasses override only what they need.
 */
package com.ixnofen.sdk;

public abstract class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }
}
