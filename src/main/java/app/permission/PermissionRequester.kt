/*
 * Routes runtime permission requests through the currently bound Activity, queueing them while
 * none is bound. bindActivity stores the activity and replays the queue. Each request asks only
 * for permissions still denied, answers true at once if none are, and otherwise files its listener
 * under a fresh request code before asking the system. The host forwards
 * onRequestPermissionsResult so that listener is removed and told whether all were granted.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionRequester {

        private const val TAG = "PermissionRequestUtils"

        /**
         * Set by bindActivity and cleared by unbindActivity; while null, requests are queued
         * instead.
         */
        private var currentActivity: Activity? = null
        /**
         * Requests made with no bound activity, kept in arrival order until bindActivity replays
         * and empties them.
         */
        private val pendingRequests: MutableList<PendingRequest> = ArrayList()
        private val pendingPermissionRequests = mutableMapOf<Int, PermissionListener>()
        /**
         * Starts at 1 and grows by one per system request, giving codes 1, 2, 3 and so on.
         */
        private var nextRequestCode = 1

    private fun doRequestPermissions(
        activity: Activity,
        permissions: List<String>,
        listener: PermissionListener
    ) {
        try {
            val requiredPermissions = permissions.filter { permission ->
                ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED
            }
            // Example: asking for two permissions that are both granted filters to an empty list,
            // so the listener gets true with no system dialog.
            if (requiredPermissions.isEmpty()) {
                // 没申请
                listener.onResult(true)
                return
            }
            synchronized(pendingPermissionRequests) {
                val requestCode = generateRequestCode()
                pendingPermissionRequests[requestCode] = listener
                ActivityCompat.requestPermissions(activity, requiredPermissions.toTypedArray(), requestCode)
            }
        } catch (e: Exception) {
            Log.e(TAG, "doGrantPermissionOf: permissions=>[$permissions]", e)
        }
    }
        /**
         * Locks on the object itself so each caller gets a distinct code.
         */
        private fun generateRequestCode(): Int {
            synchronized(this) {
                return nextRequestCode++
            }
        }

        private fun flushPendingRequests(activity: Activity) {
            synchronized(pendingRequests) {
                // Exceptions are caught inside doRequestPermissions, so one failing request does
                // not stop the replay of the rest.
                for (pendingRequest in pendingRequests) {
                    doRequestPermissions(activity, pendingRequest.permissions, pendingRequest.listener)
                }
                pendingRequests.clear()
            }
        }

        fun requestPermissions(permissions: List<String>, listener: PermissionListener) {
            synchronized(pendingRequests) {
                try {
                    currentActivity?.let { activity->
                        doRequestPermissions(activity, permissions, listener)
                    } ?: run {
                        pendingRequests.add(PendingRequest(permissions, listener))
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "onGrantPermissionOf: permissions=>[$permissions]", e)
                }
            }
        }


        fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            // True only when every entry is granted, e.g. [GRANTED, DENIED] gives false; an empty
            // array (a cancelled request) gives false.
            val grantResult = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED}
            // A code with no stored listener is ignored; a listener is answered once.
            pendingPermissionRequests.remove(requestCode)?.onResult(grantResult)


        }

        fun bindActivity(activity: Activity) {
            currentActivity = activity
            flushPendingRequests(activity)
        }

        /**
         * Lets go of a destroyed activity; later requests wait for the next bindActivity.
         */
        fun unbindActivity(activity: Activity) {
            // Identity check, so unbinding an older activity leaves a newer binding in place.
            if (currentActivity === activity) {
                currentActivity = null
            }
        }

         class PendingRequest(
            var permissions: List<String>, var listener: PermissionListener
        )

        interface PermissionListener {
            fun onResult(result: Boolean)
        }
    }
