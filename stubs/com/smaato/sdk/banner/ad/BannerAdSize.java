// Stand-in for the ad SDK's banner sizes com.smaato.sdk.banner.ad.BannerAdSize.
package com.smaato.sdk.banner.ad;

public enum BannerAdSize {
    BANNER_320x50, MEDIUM_RECTANGLE_300x250, LEADERBOARD_728x90
}
