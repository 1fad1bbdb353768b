/*
 * Supplies milliseconds since boot from the Android elapsed-realtime clock as a plain function.
 */
package app.clock

import android.os.SystemClock

object ElapsedRealtimeSupplier : () -> Long {

    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
