// Stand-in for the "adnet" HTTP library's com.bytedance.sdk.adnet.err.VAdError: the failure of a request.
package com.bytedance.sdk.adnet.err;

public class VAdError extends Exception {
}
