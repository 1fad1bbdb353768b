/*
 * Checks what the application does at process start and what its event, report and activity
 * helpers give, using Robolectric's application and shadow logs. The launch report is read back
 * from the EventReportCenter log. Meta-data edits through the shadow package manager change what a
 * following onCreate or createSdkCenter sees. Module readiness is observed through
 * EventUtils.onSdkInitialized, and the activity lifecycle through the Activity events sent while
 * GameScreen's controller drives the screen.
 */
package com.evdetia.gameshell

import android.app.Activity
import app.config.GameShellApplication
import app.event.Event
import app.report2.ReportBuilder
import com.evdetia.gameshell.activity.GameShellActivity
import com.evdetia.gameshell.platform.PublisherType
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.GameScreen
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sdk.center.GameSdkCenter

/** The app's process start (issue "Build, CI, README and the start"). */
class StartupTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication() as GameShellApplication

    /**
     * Keeps only launch lines, so other reports under the same tag don't affect the comparisons.
     */
    private fun launchReports(): List<String> =
        ShadowLog.getLogsForTag("EventReportCenter").map { it.msg }.filter { it.contains("ApplicationLaunch") }

    /**
     * Removes the key from the live manifest meta-data, for the current test only.
     */
    private fun removeMetaData(key: String) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.remove(key)
    }

    @Test
    fun processStartInitializesTheSdkCenterAndReportsTheLaunch() {
        // The application Robolectric created is the DaxiangApplication subclass, and the static
        // Instance points at that same object.
        assertTrue(app is DaxiangApplication)
        assertSame(app, GameShellApplication.Instance)
        assertEquals(PublisherType.DaXiang, app.getPublisherType())
        assertTrue(app.sdkCenter is GameSdkCenter)
        // A missing module fails with its name in the message.
        for (name in listOf("Pay", "HttpClient", "InstallDays", "Location", "UMeng", "AppLovin")) {
            assertTrue("module $name", app.sdkCenter.getSdk(name) != null)
        }
        // sdkInit=true records that the center initialized at ApplicationRun before the launch was
        // reported.
        assertEquals(listOf("report: ReportEvent(Android, ApplicationLaunch, {sdkInit=true})"), launchReports())
    }

    @Test
    fun withoutPublisherThereIsNoSdkCenterAndTheLaunchSaysSo() {
        removeMetaData("publisher")
        // Without the publisher key the platform is Unknown, and the launch then reports
        // sdkInit=false.
        assertEquals(PublisherType.Unknown, app.getPublisherType())
        ShadowLog.clear()
        // Called by hand because the process start ran before the meta-data change.
        app.onCreate()
        assertEquals(listOf("report: ReportEvent(Android, ApplicationLaunch, {sdkInit=false})"), launchReports())
    }

    @Test
    fun aFailingModuleFailsTheSdkCenter() {
        // Without the app key the UMeng module fails, and with it the whole center's initialize.
        removeMetaData("umeng.appKey")
        val center = app.getPlatformRegistry().createSdkCenter()!!
        center.getParams()!!.apply {
            setParam("Common.Application", app)
            setParam("Common.Context", app)
            setParam("Common.MetaData", app.getAppMetaData())
        }
        assertFalse(center.initialize(com.evdetia.gameshell.sdk.InitializeScene.ApplicationRun))
    }

    @Test
    fun sdkInitializedIsAnsweredAtOnceOrWhenTheSceneRuns() {
        var umeng = 0
        // UMeng initialized at process start, so the callback runs at once, before the assert.
        EventUtils.onSdkInitialized("UMeng") { umeng++ }
        assertEquals(1, umeng)

        // The splash module initializes at ActivityRun, when the game screen starts.
        var splash = 0
        EventUtils.onSdkInitialized("AppLovinSplash") { splash++ }
        // Not run yet: the callback waits for the ActivityRun scene.
        assertEquals(0, splash)
        GameScreen.launch()
        // Exactly once, so the callback is not repeated by later scenes.
        assertEquals(1, splash)
    }

    @Test
    fun reportsReachTheReportCenter() {
        ReportBuilder("custom_event").apply { putArg("level", 3) }.send()
        assertEquals("custom_event", reports.last().name)
        // The argument keeps its Int type in the report's args.
        assertEquals(3, reports.last().getArgs()!!["level"])
    }

    @Test
    fun eventHelpersRegisterOnceFilteredAndRepeating() {
        val seen = ArrayList<String>()
        EventUtils.registerEvent("T.Every") { seen.add("every") }
        EventUtils.registerOnceEvent("T.Once") { seen.add("once") }
        EventUtils.registerFilteredEvent("T.Filtered", { it.getInt("n") > 1 }) { seen.add("filtered${it.getInt("n")}") }
        EventUtils.registerOnceFilteredEvent("T.OnceFiltered", { it.getInt("n") > 1 }) { seen.add("onceFiltered${it.getInt("n")}") }
        // For n from 1 to 3 each name is sent once: Every fires three times, Once only at n=1,
        // Filtered at 2 and 3, and OnceFiltered only at 2, the first value passing its filter.
        for (n in 1..3) {
            for (name in listOf("T.Every", "T.Once", "T.Filtered", "T.OnceFiltered")) {
                EventUtils.sendEvent(name, hashMapOf("n" to n))
            }
        }
        assertEquals(
            listOf("every", "once", "every", "filtered2", "onceFiltered2", "every", "filtered3"),
            seen
        )
    }

    @Test
    fun baseActivitySendsItsLifecycleEvents() {
        val events = ArrayList<String>()
        // Each listener also checks that the event carries the activity.
        for (name in listOf("Created", "Started", "Resumed", "Paused", "Stopped", "Restarted", "Destroy", "GoBack")) {
            EventUtils.registerEvent("Activity.$name") { e: Event ->
                assertTrue(e["activity"] is Activity)
                events.add(name)
            }
        }
        val screen = GameScreen.launch()
        // A restart is followed by Started and Resumed again, as the expected list shows.
        screen.controller.pause().stop().restart().resume()
        // Back press gives GoBack with no lifecycle change of its own.
        screen.activity.onBackPressed()
        screen.controller.pause().stop().destroy()
        assertEquals(
            listOf("Created", "Started", "Resumed", "Paused", "Stopped", "Restarted", "Started", "Resumed", "GoBack", "Paused", "Stopped", "Destroy"),
            events
        )
    }

    @Test
    fun aSecondGameScreenThatIsNotTheTaskRootFinishes() {
        val controller = Robolectric.buildActivity(GameShellActivity::class.java)
        // Set before create, so onCreate sees a screen that is not the task root and finishes it.
        shadowOf(controller.get()).setIsTaskRoot(false)
        controller.create()
        assertTrue(controller.get().isFinishing)
    }
}
