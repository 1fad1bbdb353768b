// Stand-in for the "adnet" HTTP library's com.bytedance.sdk.adnet.core.Header: only a type in the cache contract here.
package com.bytedance.sdk.adnet.core;

public class Header {
}
