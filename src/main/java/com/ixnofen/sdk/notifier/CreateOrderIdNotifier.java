/*
 * Receives order-creation results on the main thread, with the status code on failure.
 */
package com.ixnofen.sdk.notifier;

import com.ixnofen.sdk.order.JZOrder;

public interface CreateOrderIdNotifier {

    void onSuccess(JZOrder order);

    void onFailed(int httpStatusCode, Throwable error);
}
