/*
 * A mutable holder for the page's parameters; value stays null when absent.
 */
package app.bridge.storage

/**
 * The page's LocalStorage parameters: {key, value}.
 */
class LocalStorageParams {
    var key: String = ""
    var value: String? = null
}
