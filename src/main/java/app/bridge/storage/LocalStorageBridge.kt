/*
 * Routes bridge requests named "save", "load" and "delete" to a LocalStorage, with the parameters
 * parsed as LocalStorageParams JSON. Any other name goes to BaseContext. Each storage result is
 * wrapped in AdResult.success, and an exception becomes AdResult.failure carrying its message. The
 * bridge counts as available only when BaseContext says so and the storage accepts the current
 * activity reference.
 */
package app.bridge.storage

import android.util.Log
import app.bridge.response.AdResult
import app.bridge.response.BaseContext
import app.debug.inspect.AdvertiseRequest
import com.alibaba.fastjson.JSON

/**
 * 上下文扩展 - 添加本地存储支持
 */
open class LocalStorageBridge(private val localStorage: LocalStorage) : BaseContext() {

    override fun handleSendRequest(request: AdvertiseRequest): AdResult {
        return try {
            // Parameters are parsed before the invoke name is checked, so a parse exception for
            // any name, including names passed to super, ends in the catch below.
            val params = JSON.parseObject(request.parameters, LocalStorageParams::class.java)

            when (request.invokeName) {
                "save" -> saveItem(params)
                "load" -> loadItem(params)
                "delete" -> deleteItem(params)
                else -> super.handleSendRequest(request)
            }
        } catch (exception: Exception) {
            Log.i(TAG, "handleSendRequest: action=>[${request.invokeName}], params=>[${request.parameters}]", exception)
            // When the exception has no message, a fixed fallback text is used instead.
            AdResult.failure(exception.message ?: "handle send request error")
        }
    }

    private fun saveItem(params: LocalStorageParams): AdResult {
        return try {
            // A missing value makes the !! throw, and the catch turns that into a failure result.
            AdResult.success(localStorage.save(params.key, params.value!!))
        } catch (exception: Exception) {
            Log.e(TAG, "onSave: exception! key=>[${params.key}]", exception)
            AdResult.failure(exception.message ?: "save error")
        }
    }

    private fun loadItem(params: LocalStorageParams): AdResult {
        return try {
            AdResult.success(localStorage.load(params.key))
        } catch (exception: Exception) {
            Log.e(TAG, "onLoad: exception! key=>[${params.key}]", exception)
            AdResult.failure(exception.message ?: "load error")
        }
    }

    private fun deleteItem(params: LocalStorageParams): AdResult {
        return try {
            AdResult.success(localStorage.delete(params.key))
        } catch (exception: Exception) {
            Log.e(TAG, "onDelete: exception! key=>[${params.key}]", exception)
            AdResult.failure(exception.message ?: "delete error")
        }
    }

    override fun isAvailable(): Boolean {
        if (!super.isAvailable()) return false
        // Returns false when activityRef is null; otherwise the storage decides for that activity.
        return activityRef?.let { localStorage.isAvailable(it) } ?: false
    }

    companion object {
        const val TAG = "LocalStorageContext"
    }
}
