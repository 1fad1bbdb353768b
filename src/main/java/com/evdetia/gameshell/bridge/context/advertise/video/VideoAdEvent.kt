/*
 * Video ad events, including Reward, from request to close.
 */
package com.evdetia.gameshell.bridge.context.advertise.video

enum class VideoAdEvent {
    Requested, Loaded, Displayed, Clicked, Closed, Reward, Error
}
