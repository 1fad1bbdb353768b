/*
 * Holds a success flag, an optional message and an optional exception as one module's scene
 * result. Every companion factory builds through the single constructor, and isCompleted and
 * isInitialized both just mirror isSuccess.
 */
package app.scene.mapping

/**
 * The outcome of initializing an SDK module at one scene.
 */
class SdkResult(val isSuccess: Boolean, val message: String = "", val exception: Throwable? = null) {

    /** A scene counts as completed only when it succeeded. */
    val isCompleted: Boolean get() = isSuccess

    fun isInitialized(): Boolean = isSuccess

    /**
     * The exception is left out of this text.
     */
    override fun toString(): String = "SdkResult(isSuccess=$isSuccess, message=$message)"

    companion object {
        fun success(): SdkResult = SdkResult(true)

        /**
         * error and failure(message) build identical failed results.
         */
        fun error(message: String): SdkResult = SdkResult(false, message)

        fun failure(message: String): SdkResult = SdkResult(false, message)

        fun failure(e: Throwable, message: String): SdkResult = SdkResult(false, message, e)

        fun of(isSuccess: Boolean, message: String): SdkResult = SdkResult(isSuccess, message)

        fun of(): SdkResult = success()

        fun create(): SdkResult = success()

        fun withFlag(isSuccess: Boolean): SdkResult = SdkResult(isSuccess)

        /**
         * Despite taking only a message, this result counts as a success.
         */
        fun createWith(message: String): SdkResult = SdkResult(true, message)
    }
}
