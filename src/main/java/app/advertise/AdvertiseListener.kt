/*
 * AdvertiseContext builds one to answer the page and wraps another around each call it makes to a
 * client.
 */
package app.advertise

/**
 * Receives the one answer of an async advertise action.
 */
interface AdvertiseListener {
    fun onSuccess(data: Any?)

    fun onError(error: Any?)
}
