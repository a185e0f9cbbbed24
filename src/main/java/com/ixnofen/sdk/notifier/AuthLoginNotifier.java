/*
 * Receives login results on the main thread; httpStatusCode is 0 if no response arrived.
 */
package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.user.UserInfo;

public interface AuthLoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onFailed(int httpStatusCode, Throwable error);
}
