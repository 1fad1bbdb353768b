/*
 * Tracks unpacked game package versions in a fixed directory below filesDir, and records the
 * current one in a small JSON entry file holding its version. setup must run first; until then
 * every lookup gives null, false or an empty URL. updateEntry, isNewer and currentVersion
 * synchronize on the object. A version counts as current only while its index page exists, so a
 * version missing that page leaves no entry at all. PackagePaths turns the current entry into a
 * file URL.
 */
package app.builtin

import android.content.Context
import android.net.Uri
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.File

/**
 * Where the game packages are unpacked (one directory per version under the app's files) and
 * which version is the entry the game screen loads (kept in an entry file beside them).
 */
object BuiltinVersionStore {
    private const val TAG = "BuiltinVersionStore"
    private const val EXTRACT_DIR_NAME = "builtin"
    private const val ENTRY_FILE_NAME = "entry.json"
    private const val ENTRY_PAGE_NAME = "index.html"

    /**
     * Null until setup, and read by every method, each of which treats null as no store.
     */
    private var extractDir: File? = null

    fun setup(context: Context) {
        extractDir = File(context.filesDir, EXTRACT_DIR_NAME)
    }

    /**
     * The directory of one version; null before [setup] or for a version that is no plain name.
     */
    fun resolveVersionDir(version: String): File? {
        val dir = extractDir ?: return null
        // Rejects names that would leave the store directory or name the directory itself, so a
        // version always resolves to one direct child.
        if (version.isBlank() || version.contains('/') || version.contains('\\') || version == "." || version == "..") {
            return null
        }
        return File(dir, version)
    }

    /**
     * Makes [version] the entry; false when it has no unpacked entry page or the entry file can't
     * be written. The entry never goes back: when it already holds a newer version (the built-in
     * package and an upgrade unpack at the same time), that one stays.
     */
    @Synchronized
    fun updateEntry(version: String): Boolean {
        val dir = extractDir ?: return false
        val current = currentVersion()
        // An older version is skipped but still returns true, since the newer entry stays usable.
        // Example: current "1.10", version "1.9": 9 < 10, so "1.10" is kept.
        if (current != null && compareVersions(version, current) < 0) {
            Log.w(TAG, "updateEntry: entry [$current] is newer than [$version], kept")
            return true
        }
        val entryPage = resolveVersionDir(version)?.let { File(it, ENTRY_PAGE_NAME) } ?: return false
        // Checked before writing, so the entry never names a version whose page is missing.
        if (!entryPage.isFile) {
            Log.e(TAG, "updateEntry: no entry page! path=>[${entryPage.path}]")
            return false
        }
        return try {
            // The entry goes to a temporary file that is then renamed over the entry file, so a
            // reader sees the old or the new file, not a partial one. The rename's result is the
            // return value.
            dir.mkdirs()
            val tmp = File(dir, "$ENTRY_FILE_NAME.tmp")
            tmp.writeText(JSONObject().fluentPut("version", version).toJSONString())
            tmp.renameTo(File(dir, ENTRY_FILE_NAME))
        } catch (e: Exception) {
            Log.e(TAG, "updateEntry: write entry error! version=>[$version]", e)
            false
        }
    }

    /**
     * True when [version] is newer than the current entry, or there is no usable entry.
     */
    @Synchronized
    fun isNewer(version: String): Boolean {
        val current = currentVersion() ?: return true
        return compareVersions(version, current) > 0
    }

    /**
     * The version of the current entry, if its entry page is there.
     */
    @Synchronized
    fun currentVersion(): String? {
        val dir = extractDir ?: return null
        val version = try {
            val entryFile = File(dir, ENTRY_FILE_NAME)
            // This return leaves currentVersion with null when there is no entry file.
            if (!entryFile.isFile) return null
            JSON.parseObject(entryFile.readText())?.getString("version")
        } catch (e: Exception) {
            Log.e(TAG, "currentVersion: read entry error!", e)
            null
        } ?: return null
        val entryPage = resolveVersionDir(version)?.let { File(it, ENTRY_PAGE_NAME) } ?: return null
        // An entry whose page was deleted counts as none, so isNewer then accepts any version.
        return if (entryPage.isFile) version else null
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are numbers.
     */
    fun compareVersions(a: String, b: String): Int {
        val left = a.split('.')
        val right = b.split('.')
        for (i in 0 until maxOf(left.size, right.size)) {
            // A missing part counts as "0", so "1.2" equals "1.2.0".
            val l = left.getOrElse(i) { "0" }
            val r = right.getOrElse(i) { "0" }
            val ln = l.toLongOrNull()
            val rn = r.toLongOrNull()
            // Parts that are not both numbers compare as strings: "1.2a" against "1.10" compares
            // "2a" with "10" and comes out greater. Numeric parts ignore leading zeros, so "1.02"
            // equals "1.2". Callers use only the sign.
            val c = if (ln != null && rn != null) ln.compareTo(rn) else l.compareTo(r)
            if (c != 0) return c
        }
        return 0
    }

    object PackagePaths {
        fun getExtractDir(): File? {
            return extractDir
        }

        /**
         * The file URL of the current entry's page, or "" when no package is unpacked.
         */
        fun getEntryUrl(): String {
            val version = currentVersion() ?: return ""
            val dir = resolveVersionDir(version) ?: return ""
            // Uri.fromFile yields a file: URL to the current version's index.html.
            return Uri.fromFile(File(dir, ENTRY_PAGE_NAME)).toString()
        }
    }
}
