/*
 * Binds PermissionRequester to the activity on attach, then handles requestPermissions
 * asynchronously. The request is started on the UI thread, and the Boolean outcome is sent later
 * through replyResult as text.
 */
package app.context.android.listener.common

import app.bridge.actions.NamedAction
import app.context.android.AndroidContext
import app.debug.inspect.AdvertiseRequest
import app.permission.PermissionRequester
import com.alibaba.fastjson.JSON

/**
 * Async action "requestPermissions" {permissions: [...]}: asks the user through PermissionRequester
 * and answers "true" when all are granted, else "false".
 */
class PermissionListener : NamedAction("requestPermissions") {

    override fun onAttach(context: AndroidContext) {
        super.onAttach(context)
        activity?.let { PermissionRequester.bindActivity(it) }
    }

    override fun handleRequest(request: AdvertiseRequest): Boolean {
        val permissions = JSON.parseObject(request.parameters)?.getJSONArray("permissions")
            ?.map { it.toString() } ?: return false
        val currentActivity = activity ?: return false
        currentActivity.runOnUiThread {
            PermissionRequester.requestPermissions(permissions, object : PermissionRequester.PermissionListener {
                override fun onResult(result: Boolean) {
                    replyResult(request, result.toString())
                }
            })
        }
        // True only means the request was taken; the answer arrives later.
        return true
    }
}
