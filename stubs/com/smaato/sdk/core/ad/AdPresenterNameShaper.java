// Stand-in for the ad SDK's com.smaato.sdk.core.ad.AdPresenterNameShaper: only handed out by the DI factory here.
package com.smaato.sdk.core.ad;

public class AdPresenterNameShaper {
}
