/*
 * Distinguishes the two ways a secondary WebView can end.
 */
package com.evdetia.gameshell.ui.webview

/**
 * How a secondary WebView closes: Active when asked to (by the page), Passive when its screen
 * went away by itself.
 */
enum class CloseMode {
    Active,
    Passive
}
