/*
 * Declares a single operation that evaluates a given JavaScript string.
 */
package com.evdetia.gameshell.bridge.js

interface JavascriptBridge {
    fun evaluateJavascript(javascriptContext: String)
}
