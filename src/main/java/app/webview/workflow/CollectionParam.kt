package app.webview.workflow

/** A query parameter that a listener adds to the game URL while it is being built. */
data class CollectionParam(val name: String, val value: Any)
