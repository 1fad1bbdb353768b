// Stand-in for the ad SDK's com.smaato.sdk.core.analytics.ViewabilityVerificationResource: only passed to trackers here.
package com.smaato.sdk.core.analytics;

public class ViewabilityVerificationResource {
}
