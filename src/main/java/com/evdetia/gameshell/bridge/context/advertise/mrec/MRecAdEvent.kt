/*
 * The events an MRec ad reports, from display to close.
 */
package com.evdetia.gameshell.bridge.context.advertise.mrec

enum class MRecAdEvent {
    Display, Loaded, Close, Error
}
