/*
 * Every test under this base gets RecordingWebViewShadow in place of ShadowWebView, plus a report
 * listener added before it runs. JUnit runs this class's @Before ahead of a subclass's and its
 * @After after one. So reports are recorded from the very start, and the singletons are cleared
 * only once a subclass has torn down.
 */
package com.evdetia.gameshell.testing

import android.os.Looper
import app.event.EventBus
import com.evdetia.gameshell.report.ReportEvent
import com.evdetia.gameshell.report.center.EventReportCenter
import app.report2.ReportListener
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the app's tests: Robolectric creates the Application the manifest names before each
 * test. The app's singletons (the event bus, the report listeners) outlive one test in the same
 * sandbox, so they are emptied after each test; [reports] records every report event of the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
abstract class AppTestBase {
    protected val reports = CopyOnWriteArrayList<ReportEvent>()
    private val recorder = object : ReportListener {
        override fun handle(event: ReportEvent) {
            reports.add(event)
        }
    }

    @Before
    fun recordReports() {
        EventReportCenter.addListener(recorder)
    }

    @After
    fun resetSingletons() {
        clearField(EventBus.instance, "listeners")
        clearField(EventBus.instance, "subscribers")
        clearField(EventReportCenter.Companion, "listeners", EventReportCenter::class.java)
        RecordingWebViewShadow.scripts.clear()
    }

    protected fun reportNames(): List<String> = reports.map { it.name }

    /** Runs the main looper in small steps, letting background threads hand work back, until [done]. */
    protected fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        // done is checked first, so a condition that is already true returns at once. Each round
        // advances the looper 50 ms of its own clock and sleeps 10 ms. The deadline is measured in
        // real time and gives false rather than throwing.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return true
    }

    private fun clearField(owner: Any, name: String, declaring: Class<*> = owner.javaClass) {
        // A renamed field throws NoSuchFieldException here. The companion's listeners are looked
        // up on EventReportCenter, where the field is declared, and a static field is read with a
        // null owner.
        val field = declaring.getDeclaredField(name)
        field.isAccessible = true
        (field.get(if (java.lang.reflect.Modifier.isStatic(field.modifiers)) null else owner) as MutableCollection<*>).clear()
    }
}
