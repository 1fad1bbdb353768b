/*
 * Declares how results reach a Request's caller: a parsed Response, a Response passed along with a
 * Runnable, or a VAdError.
 */
package app.network.core;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import app.network.response.Response;

public interface ResponseDelivery {

    void postResponse(Request<?> request, Response<?> response);

    void postResponseWithRunnable(Request<?> request, Response<?> response, Runnable runnable);

    void postError(Request<?> request, VAdError error);
}
