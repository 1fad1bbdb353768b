/*
 * Checks the jobs of single SDK modules under Robolectric, reading the logs and reports that the
 * process start left or starting a fresh module by hand. A fresh module comes from the platform
 * registry and is initialized at ApplicationRun with the same four common params the application
 * passes. Manifest meta-data is edited through the shadow package manager before such a start, so
 * the new module reads the changed keys. The location tests share a port, a module reference and
 * helpers. They rewrite hosts to the test port and start a LocalServices server or a silent
 * socket. They then swap the running Location module for a new one, so its start-up lookup reaches
 * that server.
 */
package com.evdetia.gameshell

import app.config.GameShellApplication
import app.event.EventBus
import app.event.EventListener
import app.report2.ReportBuilder
import app.scene.mapping.Sdk
import app.util.InstallTimer
import app.util.prefs.PreferenceStore
import com.evdetia.gameshell.sdk.InitializeScene
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.GameScreen
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sdk.center.params.SdkParamsImpl
import server.LocalServices
import java.net.InetAddress
import java.net.ServerSocket

/** The SDK modules' own jobs: UMeng analytics, install-day reports, location, the context check. */
class SdkModulesTest : AppTestBase() {

    /**
     * Read on each access, so every test uses the application instance Robolectric made for it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as GameShellApplication
    /**
     * The live meta-data bundle of the app's package info; putString and remove on it change what
     * a module started afterwards reads as manifest meta-data.
     */
    private val metaData get() = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData

    /** The named module of a new SDK center, as the app's platform registry makes it. */
    private fun newModule(name: String): Sdk = app.getPlatformRegistry().createSdkCenter()!!.getSdk(name)!!

    /** Initializes the module at ApplicationRun with the params GameShellApplication gives its SDK center. */
    private fun Sdk.start(): Boolean = initialize(InitializeScene.ApplicationRun.name, SdkParamsImpl().apply {
        setParam("Common.Application", app)
        setParam("Common.Context", app)
        // ContextHandler's test at the end shows initialize returning false when these params are
        // absent.
        setParam("Common.MetaData", app.getAppMetaData())
        setParam("Common.Platform", app.getPublisherType())
    })

    /**
     * Messages logged under the UMeng tag, in logging order.
     */
    private fun umeng(): List<String> = logs("UMeng")

    @Test
    fun umengStartsAndReceivesReportsLoginsAndCollectsPagesItself() {
        // The process start already initialized the module, so its set-up calls and three start
        // events are logged before the test acts; the init line shows the app key and channel
        // taken from meta-data.
        assertEquals(
            listOf(
                "UMConfigure.setLogEnabled: true",
                "UMConfigure.init: appKey=local-umeng-app-key, channel=DaXiang, deviceType=1",
                "MobclickAgent.setPageCollectionMode AUTO",
                "MobclickAgent.onEvent umeng_init {}",
                "MobclickAgent.onEvent ip_location_init_sdk {}",
                "MobclickAgent.onEvent app_launch {sdkInit=true}",
            ),
            umeng()
        )
        // Cleared so the next check sees only what this test triggers.
        ShadowLog.clear()

        ReportBuilder("custom_event").apply { putArg("level", 3) }.send()
        // With isRegister true one Login.Finish gives __register then __login; without it only
        // __login, so these two logins give three events.
        EventUtils.sendEvent("Login.Finish", hashMapOf("usid" to "u1", "ssid" to "s1", "isRegister" to true))
        EventUtils.sendEvent("Login.Finish", hashMapOf("usid" to "u1", "ssid" to "s2"))
        // Launching and pausing the screen would log onResume and onPause if page collection were
        // manual.
        GameScreen.launch().controller.pause()
        // take(4) ignores whatever the screen launch logs after the four events.
        assertEquals(
            listOf(
                "MobclickAgent.onEvent custom_event {level=3}",
                "MobclickAgent.onEvent __register {ssid=s1, usid=u1}",
                "MobclickAgent.onEvent __login {ssid=s1, usid=u1}",
                "MobclickAgent.onEvent __login {ssid=s2, usid=u1}",
            ),
            umeng().take(4)
        )
        // In AUTO page mode the module logs no page calls for the activity.
        assertTrue(umeng().none { it.contains("onResume") || it.contains("onPause") })
    }

    @Test
    fun umengInManualPageModeSendsPagesAndWithoutAppKeyDoesNotStart() {
        // Set before start, so only the new module runs in manual page mode; the process-start
        // module keeps AUTO.
        metaData.putString("umeng.autoMode", "false")
        assertTrue(newModule("UMeng").start())
        ShadowLog.clear()
        // The filter keeps only page calls, and exactly one resume and one pause, named after the
        // activity, are expected.
        GameScreen.launch().controller.pause()
        assertEquals(
            listOf("MobclickAgent.onResume GameShellActivity", "MobclickAgent.onPause GameShellActivity"),
            umeng().filter { it.contains("onResume") || it.contains("onPause") }
        )

        // With the app key gone, start returns false and no report at all is expected.
        metaData.remove("umeng.appKey")
        reports.clear()
        assertFalse(newModule("UMeng").start())
        assertEquals(listOf<String>(), reportNames())
    }

    @Test
    fun installDaysReportTheNextDayAndTheSeventhDayOnceEach() {
        // Stored by the process start; each step moves it back by whole days to act as an earlier
        // install.
        val installed = PreferenceStore.getLong("InstallTime")
        assertTrue(installed > 0)
        // Each start records the install time (kept from the first start) and runs the module.
        fun startOnDay(day: Int): List<String> {
            // 86_400_000 ms is one day, so day 7 stores installed minus 604_800_000.
            PreferenceStore.putLong("InstallTime", installed - day * 86_400_000L)
            reports.clear()
            InstallTimer.recordInstallTime()
            assertTrue(newModule("InstallDays").start())
            return reportNames()
        }
        // The same day gives nothing; day 1 reports once, and a second start on day 1 gives
        // nothing, so the report is remembered as sent; day 2 is no mark.
        assertEquals(listOf<String>(), startOnDay(0))
        assertEquals(listOf("next_day_activate"), startOnDay(1))
        assertEquals(listOf<String>(), startOnDay(1))
        assertEquals(listOf<String>(), startOnDay(2))
        // Day 7 reports its own event once, apart from the day-1 report already sent.
        assertEquals(listOf("7_days_activate"), startOnDay(7))
        assertEquals(listOf<String>(), startOnDay(7))
        // The stored time was kept, not replaced with the current time.
        assertEquals(installed - 7 * 86_400_000L, PreferenceStore.getLong("InstallTime"))
    }

    // The Location module looks up at app start, with the servers down. These tests point the
    // hosts at another port, take that module off the bus and start a new one, as the next start
    // would. A start-up lookup that only begins then reaches the same server and reports the same
    // steps, so the reports are compared as sets.
    private val port = 18090

    /**
     * Only the port inside each URL changes, so paths stay; the !! fails the test if a key is
     * missing.
     */
    private fun pointHostsAtTestPort() {
        for (key in listOf("ip.lookup.ipify", "ip.lookup.seeip", "ip.lookup.ipapi", "aliyun.geo.endpoint")) {
            metaData.putString(key, metaData.getString(key)!!.replace(":18080/", ":$port/"))
        }
    }

    /**
     * Null until the first restart, then the module this test started, which is the one to take
     * off the bus next.
     */
    private var location: Sdk? = null

    private fun restartLocation() {
        // The first call unregisters the process-start module, later calls the one made here, so
        // only one Location module answers events.
        EventBus.instance.unregister((location ?: app.sdkCenter.getSdk("Location")) as EventListener)
        // The tests poll with waitUntil afterwards, since the lookup result can come after start
        // returns.
        location = newModule("Location").apply { assertTrue(start()) }
    }

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Data of the first response to a QueryLocation event: a country code such as ID, or an empty
     * string when none is known.
     */
    private fun queryLocation() = EventUtils.sendEvent("LocationEvents.QueryLocation").firstResponse().data()

    /**
     * A set, so the order and repeats of reports from overlapping lookups don't matter.
     */
    private fun ipReports() = reportNames().filter { it.startsWith("ip_") }.toSet()

    @Test
    fun locationIsFoundThroughTheServersCachedAndAnswered() {
        pointHostsAtTestPort()
        // Stopped in finally so a failed wait does not leave the port bound for later tests.
        val server = LocalServices(port, "1.0.1", 50).start()
        try {
            // An empty cache forces a real lookup instead of an answer from the stored value.
            PreferenceStore.putString("Location.locationCache", "")
            reports.clear()
            restartLocation()
            assertTrue(waitUntil { queryLocation() == "ID" })
        } finally {
            server.stop()
        }
        // The answer is persisted, which the second half relies on.
        assertEquals("ID", PreferenceStore.getString("Location.locationCache"))
        assertEquals(setOf("ip_location_init_sdk", "ip_location_quest_ip", "ip_ali_request_success"), ipReports())

        // With the location cached, the next start answers it at once, servers down, no lookup.
        reports.clear()
        restartLocation()
        assertEquals("ID", queryLocation())
        assertFalse("ip_location_init_sdk" in ipReports())
    }

    @Test
    fun locationIsGivenUpOnWhenTheGeoServiceGivesNoLocation() {
        pointHostsAtTestPort()
        // A geo service that gives no location (404, as for an address not in its table): the report says so.
        metaData.putString("aliyun.geo.endpoint", "http://127.0.0.1:$port/missing/")
        val server = LocalServices(port, "1.0.1", 50).start()
        try {
            reports.clear()
            restartLocation()
            assertTrue(waitUntil { "ip_ali_request_fail" in ipReports() })
        } finally {
            server.stop()
        }
        // After the 404 nothing is answered and nothing is cached.
        assertEquals("", queryLocation())
        assertEquals("", PreferenceStore.getString("Location.locationCache"))
        assertEquals(setOf("ip_location_init_sdk", "ip_location_quest_ip", "ip_ali_request_fail"), ipReports())
    }

    @Test
    fun locationIsGivenUpOnWhenTheIpServiceNeverAnswers() {
        pointHostsAtTestPort()
        // Given up at the 3 s limit.
        ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")).use {
            restartLocation()
            // 4500 ms leaves time past the 3 s limit for the timeout report to appear.
            assertTrue(waitUntil(4500) { "ip_location_timeout" in ipReports() })
        }
        assertEquals("", queryLocation())
        // Only init and the timeout are expected among the ip_ reports.
        assertEquals(setOf("ip_location_init_sdk", "ip_location_timeout"), ipReports())
    }

    @Test
    fun contextHandlerFailsWithoutAContext() {
        // Empty params carry no Common.Context, so initialize returns false.
        assertFalse(newModule("ContextHandler").initialize(InitializeScene.ApplicationRun.name, SdkParamsImpl()))
    }
}
