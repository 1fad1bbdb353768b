/*
 * Extracts a zip stream into a destination directory and records progress in an UnzipReport.
 * unzipPackage marks the report started, then empties or creates the destination through
 * ensureCleanDir, then reads entries in order. It skips entries whose resolved path lies outside
 * the directory, creates directory entries and copies file contents. Each written file is added to
 * the report. The state becomes Completed only after the last entry, while a directory error, a
 * failing entry or any other exception returns false.
 */
package com.evdetia.gameshell.utils.zip

import android.util.Log
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

class UnzipManager {
    /**
     * Returns true only when dir exists and lists no entries afterwards. An existing directory is
     * deleted with its contents and recreated with mkdir, which needs the parent to exist, while a
     * missing one is created with mkdirs, parents included.
     */
    private fun ensureCleanDir(dir: File): Boolean {
        when (dir.exists()) {
            true -> {
                Log.d(
                    TAG, "makeSureDirExistAndClean: dir exist! delete recursively!" +
                            " dir=>[${dir.path}]"
                )
                dir.deleteRecursively()
                dir.mkdir()
            }
            false -> {
                Log.d(
                    TAG, "makeSureDirExistAndClean: dir not exist! make it " +
                            "recursively! dir=>[${dir.path}]"
                )
                dir.mkdirs()
            }
        }

        if (dir.exists().not()) {
            Log.e(
                TAG, "makeSureDirExistAndClean: dir not exist! " +
                        "make sure fail! dir=>[${dir.path}]"
            )
            return false
        }

        // A non-empty listing is logged and falls through to false, because also returns the list
        // and so skips the elvis branch; a null listing reaches the success branch.
        dir.list()
            ?.takeIf { it.isNotEmpty() }
            ?.also {
                Log.e(
                    TAG, "makeSureDirExistAndClean: " +
                            "dir not clean! make sure fail! " +
                            "allFiles=>[${dir.list()?.reduce { acc, name -> acc + name + "," }?.trimEnd(',')}]"
                )
            }
            ?: run {
                Log.d(
                    TAG, "makeSureDirExistAndClean: make sure " +
                            "dir success! " +
                            "dir=>[${dir.path}]"
                )
                return true
            }

        // Reached only when the directory still holds entries.
        return false
    }

    fun unzipPackage(
        packageInputStream: InputStream,
        destinationDir: File,
        report: UnzipReport
    ): Boolean {
        try {
            report.markStart()
            // A destination that cannot be emptied or created stops the unzip before the stream is
            // read, with state DestDirError.
            if (false == ensureCleanDir(destinationDir)) {
                report.updateState(UnzipReport.State.DestDirError)
                return false
            }

            // Closing the zip stream on every way out also ends its inflater.
            ZipInputStream(packageInputStream).use { zipStream ->
                while (true) {
                    // nextEntry returns null at the end of the archive, which ends the loop.
                    val nextEntry = zipStream.nextEntry ?: break
                    // A failure on one entry is logged and fails the whole unzip.
                    try {
                        // 条目路径不能跳出目标目录
                        if (destinationDir.resolve(nextEntry.name).canonicalPath
                                .startsWith(destinationDir.canonicalPath + File.separator).not()
                        ) {
                            // Example: with destination /data/pkg, entry "../x" resolves to
                            // /data/x, which lacks the prefix "/data/pkg/"; the added separator
                            // also rejects a sibling such as /data/pkg2.
                            Log.e(
                                TAG,
                                "unzipPackage: entry outside destDir! file=>[${nextEntry.name}]"
                            )
                            continue
                        }
                        // Directory entries are only created, never added to the report.
                        if (nextEntry.isDirectory) {
                            destinationDir.resolve(nextEntry.name).mkdirs()
                            continue
                        }
                        // An existing file is deleted before writing; otherwise missing parent
                        // directories are made, since a file entry may come without its directory
                        // entry.
                        val destFile = destinationDir.resolve(nextEntry.name)
                            .also { file ->
                                when {
                                    file.exists() -> file.delete()
                                    else -> file.parentFile?.takeIf { it.exists().not() }?.mkdirs()
                                }
                            }

                        // copyTo reads only the current entry's bytes, because ZipInputStream
                        // reports end of stream at the entry boundary; use closes the file even if
                        // copying throws.
                        destFile.outputStream().use {
                            zipStream.copyTo(it)
                        }

                        // A missing file is only logged; the entry is still reported and unzipping
                        // goes on.
                        if (false == destFile.exists()) {
                            Log.e(
                                TAG, "unzipPackage: unzip file fail! file NOT " +
                                        "exist! path=>[${destFile.path}]"
                            )
                        }

                        report.addUnzippedFile(
                            zipPackFile = nextEntry.name,
                            destFile = destFile
                        )

                        // Skips any unread data of this entry before the next nextEntry call.
                        zipStream.closeEntry()
                    } catch (e: Exception) {
                        Log.e(
                            TAG,
                            "unzipPackage: copy file fail! file=>[${nextEntry.name}]",
                            e
                        )
                        // The state stays Started, so the package does not pass its check.
                        return false
                    }
                }
            }
            // Completed is set even when some entries were skipped.
            report.updateState(UnzipReport.State.Completed)
            return true
        } catch (e: Exception) {
            // Errors outside the per-entry catch, such as from markStart, the directory check or
            // closing the zip stream, end here and give false.
            Log.e(TAG, "unzipPackage: unzip error! destDir=>[${destinationDir.path}]", e)
        }

        return false
    }

    companion object {
        private const val TAG = "UnzipManager"
    }
}
