package api.data

/**
 * A trampoline the ad page hands over: the URL to open and the data that goes with it.
 */
class Trampoline(val url: String, val data: String)
