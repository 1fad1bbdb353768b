/*
 * Declares a single operation that executes a Request and returns a NetworkResponse or throws
 * VAdError.
 */
package app.network.core;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import app.network.response.NetworkResponse;

public interface HttpStack {
    NetworkResponse performRequest(Request<?> request) throws VAdError;
}
