/*
 * Only the outcome types live here; as the class is sealed, a when over AssetDownloadResult needs
 * just these two cases.
 */
package app.media

/**
 * Downloads the SDK's video assets.
 */
class AssetDownloader {
    sealed class AssetDownloadResult {
        /** [purge]: the partly downloaded file is to be deleted. */
        class Failure(val purge: Boolean) : AssetDownloadResult()

        class Success(val isPlayable: Boolean, val fileSize: Long) : AssetDownloadResult()
    }
}
