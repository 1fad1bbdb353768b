/*
 * Selects whether the game page comes from a URL or from bundled resources.
 */
package com.evdetia.gameshell.workflow

/** How the game page is found: a URL, or the game package built into the app. */
enum class WorkflowType {
    Unknown,
    Url,
    Resource
}
