/*
 * storePicture yields this package's Result, which is Success with the stored path or a Failure.
 */
package app.media

import android.content.Context
import android.os.Build
import com.hyprmx.android.sdk.network.NetworkController

/**
 * Stores a picture from a URL in the device's pictures: the path it was saved under, or a failure
 * with one of the codes below.
 */
interface PictureStoreContract {

    suspend fun storePicture(url: String): Result<String>

    /**
     * The codes are fixed numbers rather than ordinals, so reordering the entries keeps each code.
     */
    enum class FailureCode(val code: Int) {
        INVALID_URI(0),
        FAILED_TO_DECODE(1),
        FAILED_TO_STORE_TO_DISK(2),
        FAILED_TO_STORE_TO_DOWNLOAD(3);
    }

    /**
     * The saver is chosen once, when the store is created, and paired with the network controller.
     */
    companion object {
        /** MediaStore from API 29 on; before that, a file under the external Pictures folder. */
        fun create(networkController: NetworkController, context: Context): PictureStoreContract =
            StorePictureManagerImpl(
                networkController,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStoreImageSaver(context) else FileImageSaver(context)
            )
    }
}
