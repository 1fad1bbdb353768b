/*
 * Exposes the current timeout and retry count, and retry may throw VAdError.
 */
package app.network.core;

import com.bytedance.sdk.adnet.err.VAdError;

public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    void retry(VAdError error)throws VAdError;
}
