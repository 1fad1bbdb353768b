// Stand-in for the ad SDK's logger com.smaato.sdk.core.log.Logger: only passed around here (no member is called).
package com.smaato.sdk.core.log;

public interface Logger {
}
