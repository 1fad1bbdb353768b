/*
 * Robolectric tests that drive the game page's JavaScript bridge through GameScreen: sync requests
 * get an AdResult JSON string back, async requests get a dispatchResponse script, and native
 * events become onEvent scripts. Each test arranges device state through shadows (Build, Settings,
 * package manager, connectivity, clipboard) and then launches a fresh screen, so the arrangement
 * has to come before the launch or before the call it should affect. The data helper fails the
 * test on any non-zero code, so tests that expect failures call send directly. The last tests
 * follow the permission requester across screen lifetimes and the privacy dialog across
 * recreation.
 */
package com.evdetia.gameshell

import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.bridge.response.AdResult
import app.context.android.AndroidContext
import app.debug.inspect.AdvertiseRequest
import app.event.EventBus
import app.jsbridge2.BaseBridge
import app.permission.PermissionRequester
import app.util.AppLaunchState
import app.util.prefs.PreferenceStore
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.GameScreen
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkInfo

/** The page's bridge `_ab_`: bridge core, the "Android" actions and the privacy dialog. */
class BridgeTest : AppTestBase() {

    /**
     * Resolved on every access, so it always names the application of the test that is running,
     * not one captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Sends an action to the "Android" target and fails unless its code is 0. The assertion
     * message carries the action name and the whole answer, so a failure shows which action broke.
     * It returns the "data" field, or null when the answer has none.
     */
    private fun GameScreen.data(invokeName: String, parameters: Any? = null): Any? =
        send("Android", invokeName, parameters).also { assertEquals("$invokeName: $it", 0, it.getIntValue("code")) }["data"]

    /**
     * The non-null assertion throws when the id is not in this dialog's layout, which fails the
     * test at the lookup instead of at a later cast.
     */
    private fun Dialog.view(id: Int): View = findViewById(id)!!

    /**
     * Takes a String snapshot of the text, so spans and styling are left out of comparisons.
     */
    private fun Dialog.text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * A listener that answers only requests whose invokeName equals name, with
     * AdResult.success(data); every other request gets AdResult.of(). It ignores the context it is
     * attached to.
     */
    private fun answering(name: String, data: Any) = object : AndroidContext.SendRequestListener {
        override fun onAttach(context: AndroidContext) {}
        override fun handleRequest(request: AdvertiseRequest) =
            if (request.invokeName == name) AdResult.success(data) else AdResult.of()
    }

    @Test
    fun theGameWebViewCarriesTheBridgeAndSyncRequestsGetTheAdResultJson() {
        ShadowBuild.setBrand("Acme")
        ShadowBuild.setModel("X1")
        val screen = GameScreen.launch()
        assertTrue(screen.bridge is BaseBridge)
        val answer = screen.bridge.sendRequest(GameScreen.request("Android", "getDeviceName", null, "r1"))
        assertEquals("""{"code":0,"data":"Acme X1","message":""}""", answer)
    }

    @Test
    fun asyncRequestsAreAnsweredThroughDispatchResponse() {
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setImei("490154203237518")
        val screen = GameScreen.launch()
        assertEquals(
            "window['_abr_'].dispatchResponse('p0', true, '490154203237518');",
            screen.post("Android", "getDeviceIMEI")
        )
    }

    @Test
    fun badRequestsGetErrorAnswersAndTheBridgeGoesOn() {
        val screen = GameScreen.launch()
        val bridge = screen.bridge
        val unknownTarget = screen.send("Nope", "getVersion")
        assertEquals(AdResult.CODE_FAIL, unknownTarget.getIntValue("code"))
        assertEquals("target [Nope] NOT exist!", unknownTarget.getString("message"))
        assertEquals(AdResult.CODE_ERROR, screen.send("Android", "nope").getIntValue("code"))
        assertEquals(AdResult.CODE_FAIL, JSON.parseObject(bridge.sendRequest("not json")).getIntValue("code"))
        // A handler's own failure (setClipboard without content) comes back as its failure.
        assertEquals(AdResult.CODE_FAIL, screen.send("Android", "setClipboard", emptyMap<String, Any>()).getIntValue("code"))

        assertFalse(bridge.postRequest(GameScreen.request("Nope", "getDeviceIMEI", null, "a1")))
        assertFalse(bridge.postRequest(GameScreen.request("Android", "nope", null, "a2")))
        assertFalse(bridge.postRequest("not json"))
        // A throwing async handler (permissions that are not a list) is caught by the router.
        assertFalse(bridge.postRequest(GameScreen.request("Android", "requestPermissions", mapOf("permissions" to 5), "a3")))
        // Runs any work already posted to the main looper, so the check below would see a response
        // script for any of the rejected requests.
        screen.idle()
        // Waits up to 200 ms and expects no dispatchResponse at all: a request that postRequest
        // refused is never answered later.
        assertNull(screen.waitForScript(200) { it.contains("dispatchResponse") })

        assertEquals(Build.BRAND + " " + Build.MODEL, screen.data("getDeviceName"))
    }

    @Test
    fun nativeEventsReachThePage() {
        val screen = GameScreen.launch()
        EventUtils.sendJsEvent("AndroidVideo", "loaded", hashMapOf("a" to 1))
        screen.idle()
        assertEquals(listOf("window['_abr_'].onEvent('AndroidVideo', 'loaded', '{\\\"a\\\":1}');"), screen.events("AndroidVideo"))
    }

    @Test
    fun androidActionsAnswerWithTheirValues() {
        ShadowBuild.setBrand("Acme")
        ShadowBuild.setModel("X1")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.other" })
        RuntimeEnvironment.setQualifiers("fr-rFR")
        val screen = GameScreen.launch()
        PreferenceStore.putString("customChannel", "store7")

        val expected = mapOf(
            "getVersion" to app.packageManager.getPackageInfo(app.packageName, 0).versionName,
            "getSystemVersion" to Build.VERSION.RELEASE,
            "getDeviceName" to "Acme X1",
            "getDeviceId" to "a1b2c3d4",
            "getChannel" to "store7",
            "getAdvertisingIdInfo" to "00000000-0000-0000-0000-000000000000",
            "getLocale" to mapOf("language" to "fr", "country" to "FR"),
            "canLog" to false,
            "log" to true,
        )
        // Every action gets the same content parameter; the assertion message is the action name,
        // so a mismatch names the action that gave it.
        for ((action, value) in expected) {
            assertEquals(action, value, screen.data(action, mapOf("content" to "hello")))
        }
        // containsAll, not equality, because the shadow package manager may list other packages
        // besides the app and the one installed above.
        val packages = screen.data("getInstalledPackageList") as List<*>
        assertTrue(packages.containsAll(listOf(app.packageName, "com.example.other")))

        // getDeviceOAID is a declared action that always fails with CODE_FAIL and "not
        // implemented", unlike an unknown action, which gives CODE_ERROR.
        val oaid = screen.send("Android", "getDeviceOAID")
        assertEquals(AdResult.CODE_FAIL, oaid.getIntValue("code"))
        assertEquals("not implemented", oaid.getString("message"))
    }

    @Test
    fun theLaunchCountDecidesWhetherTheInstallIsNew() {
        val screen = GameScreen.launch()
        assertEquals(true, screen.data("isInstallNew"))
        assertEquals(true, screen.data("increaseClientLaunchCount"))
        assertEquals(true, screen.data("isInstallNew"))
        assertEquals(true, screen.data("increaseClientLaunchCount"))
        assertEquals(false, screen.data("isInstallNew"))
        assertEquals(2L, AppLaunchState.getLaunchCount())
    }

    @Test
    fun theAgentIdIsThirtyTwoHexAndStaysTheSame() {
        val screen = GameScreen.launch()
        val id = screen.data("getAgentId") as String
        assertTrue(id, id.matches(Regex("[0-9a-f]{32}")))
        assertEquals(id, screen.data("getAgentId"))
    }

    @Test
    fun networkTypeFollowsTheActiveNetwork() {
        val screen = GameScreen.launch()
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val cases = listOf(
            Triple(ConnectivityManager.TYPE_WIFI, 0, "wifi"),
            Triple(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "4G"),
            Triple(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, "3G"),
            Triple(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, "2G"),
        )
        for ((type, subType, name) in cases) {
            connectivity.setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED)
            )
            assertEquals(name, screen.data("getNetworkType"))
        }
    }

    @Test
    fun setClipboardPutsTheTextOnTheClipboard() {
        val screen = GameScreen.launch()
        assertEquals(true, screen.data("setClipboard", mapOf("content" to "invite-42")))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("invite-42", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun endGameAsksTheAppToExit() {
        val screen = GameScreen.launch()
        // The application's own handler ends the process; it is taken off the bus here.
        EventBus.instance.unregister(app as app.event.EventListener)
        // Counts the ExitApp events on the bus. Exactly one event is expected for a single endGame
        // call.
        var exits = 0
        EventUtils.registerEvent("ApplicationEvents.ExitApp") { exits++ }
        assertEquals(true, screen.data("endGame"))
        assertEquals(1, exits)
    }

    @Test
    fun listenerPlugInsAddActionsThePageCanReach() {
        EventUtils.registerEvent("AndroidContextEvents.InitializeListeners") { it.listener.respond(answering("plugged", "init")) }
        val screen = GameScreen.launch()
        AndroidContext.postAppendListener(answering("appended", "later"))
        assertEquals("init", screen.data("plugged"))
        assertEquals("later", screen.data("appended"))
    }

    @Test
    fun requestPermissionsAnswersWithTheUsersChoice() {
        val screen = GameScreen.launch()
        val shadowActivity = shadowOf(screen.activity)
        // Posts the request with the given id. When grants is not null it checks that the activity
        // asked for exactly this one permission, then feeds the grants back through
        // onRequestPermissionsResult. Finally it waits for the dispatchResponse script carrying
        // that id. A null grants means the user is never asked.
        fun ask(id: String, permission: String, grants: IntArray?): String? {
            screen.bridge.postRequest(GameScreen.request("Android", "requestPermissions", mapOf("permissions" to listOf(permission)), id))
            if (grants != null) {
                val asked = shadowActivity.lastRequestedPermission
                assertEquals(listOf(permission), asked.requestedPermissions.toList())
                screen.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants)
            }
            return screen.waitForScript { it.contains("dispatchResponse('$id',") }
        }
        assertEquals("window['_abr_'].dispatchResponse('g', true, 'true');", ask("g", Manifest.permission.CAMERA, intArrayOf(PackageManager.PERMISSION_GRANTED)))
        // A cancelled request (no results) is not a grant.
        assertEquals("window['_abr_'].dispatchResponse('c', true, 'false');", ask("c", Manifest.permission.RECORD_AUDIO, intArrayOf()))
        // A permission already held is answered at once, without asking the user.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Keeps the last recorded request, so the identity check after the call proves that no new
        // request reached the activity for the held permission.
        val before = shadowActivity.lastRequestedPermission
        assertEquals("window['_abr_'].dispatchResponse('h', true, 'true');", ask("h", Manifest.permission.READ_CONTACTS, null))
        assertTrue(before === shadowActivity.lastRequestedPermission)

        // Once the screen is gone, a request waits for the next screen and is asked there.
        screen.controller.pause().stop().destroy()
        // The listener ignores the result. Only the request that reaches the next activity is
        // checked.
        PermissionRequester.requestPermissions(listOf(Manifest.permission.ACCESS_FINE_LOCATION), object : PermissionRequester.PermissionListener {
            override fun onResult(result: Boolean) {}
        })
        val next = GameScreen.launch()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(next.activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun showPrivacyOpensThePrivacyDialogWithItsLinkedPages() {
        val screen = GameScreen.launch()
        assertEquals(true, screen.data("showPrivacy"))
        screen.idle()

        val fm = screen.activity.supportFragmentManager
        val appName = app.getString(R.string.app_name)
        val main = (fm.findFragmentByTag("PrivacyDialog") as DialogFragment).dialog!!
        assertTrue(main.isShowing)
        assertEquals("User Agreement and Privacy Policy", main.text(R.id.titleTextView))
        assertTrue(main.text(R.id.contentTextView), main.text(R.id.contentTextView).startsWith("Welcome to $appName."))
        // No '%' is left in the content, so its format placeholders were all filled (the app name
        // among them).
        assertFalse(main.text(R.id.contentTextView).contains("%"))
        assertEquals(View.GONE, main.view(R.id.bottomAgreeCancel).visibility)

        val content = main.view(R.id.contentTextView) as TextView
        val text = content.text as Spanned
        // Finds the clickable span whose covered text is exactly "Privacy Policy" and calls its
        // onClick with the content view, as a tap would.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == "Privacy Policy" }
            .onClick(content)
        screen.idle()
        // The nested dialog is found as the last fragment added, since no tag for it is used here.
        val nested = (fm.fragments.last() as DialogFragment).dialog!!
        assertTrue(nested.isShowing)
        assertEquals("Privacy Policy", nested.text(R.id.titleTextView))
        assertTrue(nested.text(R.id.contentTextView).startsWith("Privacy Policy of $appName"))

        nested.view(R.id.tvConfirmed).performClick()
        main.view(R.id.tvConfirmed).performClick()
        screen.idle()
        assertTrue(fm.fragments.none { it is DialogFragment })

        // A screen recreated while the dialog shows gets it back, without its page, and its button closes it.
        assertEquals(true, screen.data("showPrivacy"))
        screen.idle()
        screen.controller.recreate()
        val restored = (screen.activity.supportFragmentManager.findFragmentByTag("PrivacyDialog") as DialogFragment).dialog!!
        // An empty title is how the restored dialog shows that its page content was not brought
        // back.
        assertEquals("", restored.text(R.id.titleTextView))
        restored.view(R.id.tvConfirmed).performClick()
        screen.idle()
        assertFalse(restored.isShowing)
    }
}
