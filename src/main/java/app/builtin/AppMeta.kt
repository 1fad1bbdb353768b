/*
 * Parsed package metadata whose toString lists only the file names, not full file records.
 */
package app.builtin

import app.util.unzip.UnzipFileInfo

/**
 * The meta JSON of a game package: its version and the files it must hold.
 */
class AppMeta {
    var version: String = ""
    var files: List<UnzipFileInfo> = ArrayList()

    override fun toString(): String {
        return "AppMeta(version=$version, files=${files.map { it.name }})"
    }
}
