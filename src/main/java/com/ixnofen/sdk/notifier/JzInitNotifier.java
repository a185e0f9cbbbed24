/*
 * Receives the raw init response text, or a failure with no details.
 */
package com.ixnofen.sdk.notifier;

public interface JzInitNotifier {

    void onSuccess(String objectJson);

    void onFailed();
}
