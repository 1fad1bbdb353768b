/*
 * Requests match by constant name, so renaming a constant changes the target string that pages
 * must send.
 */
package com.evdetia.gameshell.bridge.context

/**
 * The contexts a page can reach; a constant's name is the request's "target".
 */
enum class JavascriptContexts {
    HttpClient,
    LocalStorage,
    Android,
    BridgeEvents,
    Report,
    UserInput,
    WebView,
    NetworkGeoLocation,
    Advertise,
    Activities,
    Account
}
