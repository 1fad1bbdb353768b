/*
 * Tracks one unzip run so that the caller can verify it afterwards. The unzip marks the start,
 * records each entry it writes, and sets the final state. checkFiles then requires the Completed
 * state and, unless filesRequired is off, a recorded file that exists for every expected entry.
 * Each failure is reported once through the listener before false is returned. Every method that
 * changes or reads the state and the map is synchronized on the report.
 */
package com.evdetia.gameshell.utils.zip

import app.util.unzip.UnzipFileInfo
import java.io.File

/**
 * What one unzip did: its state and the files it wrote, checked afterwards against the files a
 * package must hold.
 */
class UnzipReport {
    enum class State {
        Idle,
        Started,
        DestDirError,
        Completed
    }

    interface Listener {
        fun onCheckFailed(fileInfo: UnzipFileInfo, error: String)
        fun onUnzipFailed(fileInfo: UnzipFileInfo, error: String)
    }

    /** When false, [checkFiles] asks only that the unzip completed. */
    var filesRequired: Boolean = true
    var listener: Listener? = null

    var state: State = State.Idle
        private set
    /**
     * Keyed by the entry name inside the package; a repeated name keeps its latest destination.
     */
    private val unzippedFiles = LinkedHashMap<String, File>()

    @Synchronized
    fun markStart() {
        state = State.Started
        // Clearing here stops files from an earlier run from satisfying the next check.
        unzippedFiles.clear()
    }

    @Synchronized
    fun updateState(state: State) {
        this.state = state
        // Only this state notifies at once; every other failure surfaces later in checkFiles.
        if (state == State.DestDirError) {
            listener?.onUnzipFailed(UnzipFileInfo(), "destination directory error")
        }
    }

    @Synchronized
    fun addUnzippedFile(zipPackFile: String, destFile: File) {
        unzippedFiles[zipPackFile] = destFile
    }

    /**
     * True when the unzip completed and every required file was written and exists.
     */
    @Synchronized
    fun checkFiles(files: List<UnzipFileInfo>): Boolean {
        if (state != State.Completed) {
            listener?.onUnzipFailed(UnzipFileInfo(), "unzip not completed, state=>[$state]")
            return false
        }
        if (!filesRequired) {
            return true
        }
        for (fileInfo in files) {
            // A missing key means the unzip never wrote the entry, which is reported as an unzip
            // failure; a recorded file that is gone fails the separate existence check instead.
            val file = unzippedFiles[fileInfo.name]
            if (file == null) {
                listener?.onUnzipFailed(fileInfo, "file not unzipped")
                return false
            }
            if (!file.isFile) {
                listener?.onCheckFailed(fileInfo, "file missing: ${file.path}")
                return false
            }
        }
        return true
    }
}
