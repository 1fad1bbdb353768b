/*
 * Downloads an image from a URI, decodes it into a bitmap and saves it to disk, returning the
 * saved path or a failure with a code. The class implements ImageSaver by delegating to the
 * saveImage object, so saveBitmap runs there. All of storePicture runs on the IO dispatcher.
 * Control runs from URI validation, through a network request whose response stream is decoded by
 * a lambda, to a filename guess and the save. Each outcome maps to its own failure code: invalid
 * URI, decode, disk or download.
 */
package app.media

import android.graphics.BitmapFactory
import android.webkit.URLUtil
import app.activity.ScriptRunner
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StorePictureManagerImpl(
        private val networkController: NetworkController,
        private val saveImage: ImageSaver
) : PictureStoreContract, ImageSaver by saveImage {

    override suspend fun storePicture(picUri: String): Result<String> {
        return withContext(Dispatchers.IO) {
            // A URI is rejected only when both checks fail, so a file URL that the validator
            // refuses still passes through URLUtil.isFileUrl.
            if (!ScriptRunner.UrlValidator.isValidUrl(picUri) && !URLUtil.isFileUrl(picUri)) {
                HyprMXLog.e("Picture URI is invalid")
                return@withContext Result.Failure<String>(
                        "Picture URI is invalid",
                        PictureStoreContract.FailureCode.INVALID_URI.code,
                        null
                )
            }

            try {
                // The lambda decodes the response body, and use closes the stream afterwards;
                // decodeStream returns null for data it cannot decode, which leads to the
                // decode-failure branch.
                val networkResponse = networkController.requestBitmapAsync(picUri) { inputStream ->
                    inputStream.use {
                        BitmapFactory.decodeStream(it)
                    }
                }

                // Any response other than Success is reported as a download failure.
                when (networkResponse) {
                    is NetworkResponse.Success -> {
                        // The bitmap is stored if it decoded and either dimension is positive.
                        // Otherwise it is reported as a decode failure.
                        if (networkResponse.value != null && (networkResponse.value.width > 0 || networkResponse.value.height > 0)) {
                            // The name comes from the first Content-Disposition value when that
                            // header is present, otherwise from the URL itself, with no MIME type
                            // given.
                            val filename = URLUtil.guessFileName(
                                    picUri,
                                    networkResponse.headers["Content-Disposition"]?.get(0),
                                    null
                            )
                            // A null path from the delegated saver means the bitmap could not be
                            // written, which is reported as FAILED_TO_STORE_TO_DISK.
                            val filePath = saveBitmap(filename, networkResponse.value)
                            filePath?.let {
                                return@withContext Result.Success<String>(filePath)
                            } ?: return@withContext Result.Failure<String>(
                                    "Picture failed to store to disk",
                                    PictureStoreContract.FailureCode.FAILED_TO_STORE_TO_DISK.code,
                                    null
                            )
                        } else {
                            return@withContext Result.Failure<String>(
                                    "Picture failed to decode",
                                    PictureStoreContract.FailureCode.FAILED_TO_DECODE.code,
                                    null
                            )
                        }
                    }
                    else -> return@withContext Result.Failure<String>(
                            "Picture failed to download",
                            PictureStoreContract.FailureCode.FAILED_TO_STORE_TO_DOWNLOAD.code,
                            null
                    )
                }
            } catch (ex: IllegalArgumentException) {
                // Only IllegalArgumentException is caught here; it is logged, and control falls
                // through to the download failure below, while other exceptions propagate.
                HyprMXLog.e("Error making request to image url: ${ex.message}")
            }
            // Every branch inside the try returns, so this point is reached only after the caught
            // exception.
            return@withContext Result.Failure<String>(
                "Picture failed to download",
                PictureStoreContract.FailureCode.FAILED_TO_STORE_TO_DOWNLOAD.code,
                null
            )
        }
    }
}
