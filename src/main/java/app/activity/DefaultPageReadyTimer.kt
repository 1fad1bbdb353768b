/*
 * Runs page-ready timeouts on the Default dispatcher under a supervisor job that is a child of the
 * parent scope's job. Each scheduleAt launches its own coroutine that waits and then notifies the
 * listener if it is still active.
 */
package app.activity

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class DefaultPageReadyTimer @JvmOverloads constructor(
    parentScope: CoroutineScope,
    parentJob: Job? = parentScope.coroutineContext[Job],
    private val job: Job = SupervisorJob(parentJob)
) : AdTimer, CoroutineScope by CoroutineScope(job + Dispatchers.Default + CoroutineName("PageReadyTimer")) {

    private var pageReadyTimerActive = false

    override fun scheduleAt(timeoutMs: Long, listener: PageReadyTimeoutListener) {
        launch {
            pageReadyTimerActive = true
            delay(timeoutMs)

            if (isActive) {
                listener.onPageReadyTimeout()
            }

            pageReadyTimerActive = false
        }
    }

    override fun cancel() {
        // Cancelling the shared job stops every pending timeout, and later scheduleAt calls do not
        // fire either.
        job.cancel()
    }

}
