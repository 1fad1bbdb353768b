/*
 * A suspending contract. Result here is this package's Result, either Success or a coded Failure.
 */
package app.media

import android.graphics.Bitmap

/**
 * Downloads pictures and keeps them in memory and on disk.
 */
interface ImageCacheManagerIf {
    suspend fun retrieveBitmap(url: String): Result<Bitmap>

    suspend fun isMapped(url: String): Boolean

    suspend fun downloadAndCacheImage(url: String)
}
