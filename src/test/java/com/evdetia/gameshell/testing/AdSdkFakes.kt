package com.evdetia.gameshell.testing

import app.ad.module.JSEngine
import app.ad.module.JsBridge
import app.media.ClientErrorType
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** The client errors the embedded ad SDK reports, as "type: message". */
class RecordingErrors : ClientErrorControllerIf {
    val errors = CopyOnWriteArrayList<String>()
    override fun sendClientError(type: ClientErrorType, message: String, severity: Int) {
        errors.add("$type: $message")
    }
}

/** Plays the ad SDK's script engine: keeps the scripts it is asked to run and the objects it is given. */
class RecordingEngine : JSEngine, JsBridge {
    val scripts = CopyOnWriteArrayList<String>()
    val interfaces = ConcurrentHashMap<String, Any>()
    override suspend fun run(script: String) {
        scripts.add(script)
    }

    override fun addInterface(obj: Any, name: String) {
        interfaces[name] = obj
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
            hits.add(Hit(ex.requestMethod, path, ex.requestBody.readBytes().decodeToString(), ex.requestHeaders.getFirst("Content-Type")))
            // Each answer is given once, in order; the last one stays.
            val queue = answers[path]
            val (status, body) = synchronized(this@RecordingServer) {
                when {
                    queue == null -> 404 to ByteArray(0)
                    queue.size > 1 -> queue.removeAt(0)
                    else -> queue[0]
                }
            }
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
        null
    } as T
