/*
 * Runs a caller-supplied request on a background coroutine after a delay that doubles with each
 * retry. A pending flag stops a second retry from starting while one is still waiting or running.
 * retryRequest schedules through doRequest, which reads requestCount for the delay, and only then
 * increments the count; onSuccess resets it so the next retry waits the base delay again.
 */
package com.evdetia.gameshell.bridge.context.advertise.utils

import android.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong

class PendingRequest(
    val TagName: String,
    private val baseDelayTime: Long,
    val requestCalling: () -> Boolean
) {
    /**
     * Upper bound on any computed delay: 60000 ms.
     */
    private val baseMaxDelayTime = 1000L * 60

    private var pending = false
    var requestCount = 0
    var TAG: String = PendingRequest::class.java.name
    private fun doRequest() {
        val delayTime = computeBackoffDelay()
        Log.d(TAG, "$TagName->doRequest: start $requestCount time: $delayTime")
        // Set before launching so that a retryRequest arriving during the wait sees pending and is
        // skipped.
        setPending(pending = true)
        GlobalScope.launch {
            // Suspends: blocking here held one of the few shared worker threads for the whole wait.
            delay(delayTime)
            request()
            // Cleared only after requestCalling returns, so the flag covers both the wait and the
            // call itself.
            setPending(pending = false)
            Log.d(TAG, "$TagName->doRequest: finish")
        }
    }

    fun getBaseDelayTime(): Long {
        return baseDelayTime
    }


    fun getBaseMaxDelayTime(): Long {
        return baseMaxDelayTime
    }

    /**
     * baseDelayTime times 2 to the power requestCount, capped at one minute: with a base of 1000
     * ms, counts 0, 3 and 6 give 1000, 8000 and 60000 (64000 capped). For a very large count,
     * roundToLong saturates at Long.MAX_VALUE and the cap still applies.
     */
    fun computeBackoffDelay() = min(
        (baseDelayTime * 2.0.pow(requestCount.toDouble())).roundToLong(),
        baseMaxDelayTime
    )

    fun isPending(): Boolean {
        return pending
    }

    fun request(): Boolean {
        Log.d(TAG, "$TagName->request: start")
        val result = requestCalling()
        Log.d(TAG, "$TagName->request: finish")
        return result
    }

    fun retryRequest(): Boolean {
        Log.d(TAG, "$TagName->retryRequest: start")
        return if (pending) {
            Log.d(TAG, "$TagName->retryRequest: skip pending->$pending")
            false
        } else {
            doRequest()
            // Incremented after doRequest has already read it, so the first retry waits the base
            // delay.
            ++requestCount
            true
        }
    }

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

    fun onSuccess(): Boolean {
        requestCount = 0
        return true.also { Log.d(TAG, "$TagName->success: reset requestCount") }
    }
}
