// Stand-in for the HyprMX SDK's MRAID ad controller (the SDK is not on Maven Central): it records the MRAID page's calls and ends the screen on the page's close.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import app.media.MraidEventListener

open class HyprMXMraidViewController(activity: Activity) : HyprMXBaseViewController(activity), MraidEventListener {
    override fun onClose() = finishWith("mraid close")
    override fun onCreateCalendarEvent(params: String) = record("createCalendarEvent $params")
    override fun onOpen(url: String) = record("open $url")
    override fun onPlayVideo(url: String) = record("playVideo $url")
    override fun onSetOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String) =
        record("setOrientationProperties $allowOrientationChange $forceOrientation")
    override fun onStorePicture(uri: String) = record("storePicture $uri")
    override fun onUseCustomClose(useCustomClose: Boolean) = record("useCustomClose $useCustomClose")
}
