// Stand-in for the ad SDK's core util com.smaato.sdk.core.util.HeaderUtils: only passed around here (no member is called).
package com.smaato.sdk.core.util;

public class HeaderUtils {
}
