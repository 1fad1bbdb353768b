/*
 * Starts the embedded ad SDK for tests against a server on this machine. AdSdkHost starts the
 * server, repoints HyprMXProperties.serverUrl at it and only then builds the controller; close()
 * stops the server and restores the old address. AdSdkTestBase makes one host per test and gives
 * await for suspending calls on the main thread. RecordingServer serves scripted answers per path,
 * and recorder turns interface calls into text lines.
 */
package com.evdetia.gameshell.testing

import android.app.Application
import android.content.Context
import android.webkit.WebView
import app.ad.module.HyprMXController
import app.ad.module.WebViewJSEngine
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.utility.HyprMXProperties
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServices

/**
 * The embedded ad SDK as a caller starts it: its server on this machine (stubs/server/LocalServices
 * on an ephemeral port, the SDK's base-URL setting pointed at it until [close]) and its root
 * controller [sdk], with the script engine and the client-error controller it builds.
 */
class AdSdkHost(context: Context) : AutoCloseable {
    val services: LocalServices = LocalServices(0, "1.0.1", 50).start()
    private val savedUrl = HyprMXProperties.serverUrl.also { HyprMXProperties.serverUrl = url("") }
    val sdk = HyprMXController(context, ::WebView, HyprMXController.Options("dist1", "user1", "/* core 1 */"), ConsentStatus.CONSENT_GIVEN)
    val engine get() = sdk.jsEngine
    val errors get() = sdk.clientErrorController

    fun url(path: String) = "http://127.0.0.1:${services.port()}/hyprmx$path"

    /** The object the engine holds under the JavaScript [name], as the script calls it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> js(name: String, engine: WebViewJSEngine = this.engine) =
        shadowOf(engine.webview).getJavascriptInterface(name) as T

    /** The requests the server got, as "METHOD path". */
    fun requests() = services.adSdkRequests.map { "${it.method} ${it.path}" }

    /**
     * The path omits the /hyprmx prefix; the last matching request is read, and if there is none
     * this throws NoSuchElementException.
     */
    fun body(path: String) = JSONObject(services.adSdkRequests.last { it.path == "/hyprmx$path" }.body)

    /** The client errors the server got, as "type: description". */
    fun clientErrors() = services.adSdkRequests.filter { it.path == "/hyprmx/client_errors" }
        .map { JSONObject(it.body).let { e -> "${e.getString("error_type")}: ${e.getString("error_description")}" } }

    override fun close() {
        services.stop()
        HyprMXProperties.serverUrl = savedUrl
    }
}

/** Base of the ad SDK's tests: the SDK started on its own server for each test ([host]), a main-thread [scope] and [await]. */
abstract class AdSdkTestBase : AppTestBase() {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected lateinit var host: AdSdkHost
    protected val scope = MainScope()

    @Before
    fun startSdk() {
        // A new host for each test, so each test has its own server on a new port and its own
        // controller.
        host = AdSdkHost(app)
    }

    @After
    fun stopSdk() = host.close()

    /** Runs [block] on the main thread, letting the looper run until it ends. */
    protected fun <T> await(block: suspend () -> T): T {
        val result = scope.async { block() }
        assertTrue(waitUntil { result.isCompleted })
        // The block runs on the main looper, so it moves only as waitUntil idles the looper. A
        // failed block rethrows here through getCompleted, and one still running after 10 s fails
        // the assertTrue.
        return result.getCompleted()
    }
}

/** An HTTP server on an ephemeral port: answers each path as told (404 otherwise) and records every request. */
class RecordingServer : AutoCloseable {
    class Hit(val method: String, val path: String, val body: String, val contentType: String?)

    val hits = CopyOnWriteArrayList<Hit>()
    private val answers = ConcurrentHashMap<String, MutableList<Pair<Int, ByteArray>>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { ex ->
            val path = ex.requestURI.path
            // Recorded before the answer is chosen, so requests to unanswered paths appear in hits
            // too.
            hits.add(Hit(ex.requestMethod, path, ex.requestBody.readBytes().decodeToString(), ex.requestHeaders.getFirst("Content-Type")))
            // Each answer is given once, in order; the last one stays.
            val queue = answers[path]
            // The lock makes the size check and removeAt one step when two handler threads hit the
            // same path. For example, replies 500 then 200 give 500, 200, 200.
            val (status, body) = synchronized(this@RecordingServer) {
                when {
                    queue == null -> 404 to ByteArray(0)
                    queue.size > 1 -> queue.removeAt(0)
                    else -> queue[0]
                }
            }
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body.
            ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    fun answer(path: String, vararg replies: Pair<Int, ByteArray>) {
        answers[path] = replies.toMutableList()
    }

    fun paths(method: String = "GET") = hits.filter { it.method == method }.map { it.path }

    override fun close() = server.stop(0)
}

/** An implementation of interface [T] that records each call as "method arg1, arg2" and returns null. */
inline fun <reified T> recorder(calls: MutableList<String>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name + (args?.joinToString(prefix = " ") ?: "")
        // Every call returns this null, so a method with a primitive return type throws
        // NullPointerException. A call log(1, "a") is recorded as "log 1, a", and a call with no
        // arguments as its name alone.
        null
    } as T
