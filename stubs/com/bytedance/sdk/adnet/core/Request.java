// Stand-in for the "adnet" HTTP library's com.bytedance.sdk.adnet.core.Request: only a type in the HTTP contracts here.
package com.bytedance.sdk.adnet.core;

public abstract class Request<T> {
}
