// Stand-in for the HyprMX SDK's HTTP client (the SDK is not on Maven Central): real requests through okhttp.
package com.hyprmx.android.sdk.network

import android.content.Context
import android.net.Uri
import app.media.detect.MediaTypeDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class HttpNetworkController(
    context: Context,
    private val client: OkHttpClient = OkHttpClient()
) : NetworkController {

    override suspend fun getRequest(url: String, connectionConfiguration: ConnectionConfiguration) = text(
        Request.Builder().url(url).build(),
        client.newBuilder().connectTimeout(connectionConfiguration.connectTimeout.toLong(), TimeUnit.MILLISECONDS).build()
    )

    override suspend fun postRequest(url: String, body: String) =
        text(Request.Builder().url(url).post(body.toRequestBody(MediaTypeDetector().detectMediaType(body))).build())

    override suspend fun putRequest(url: String, body: String) =
        text(Request.Builder().url(url).put(body.toRequestBody(MediaTypeDetector().detectMediaType(body))).build())

    override suspend fun <T> requestBitmapAsync(url: String, decode: (InputStream) -> T): NetworkResponse<T> =
        withContext(Dispatchers.IO) {
            if (url.startsWith("file:")) {
                val file = File(Uri.parse(url).path ?: "")
                if (!file.isFile) return@withContext NetworkResponse.Failure<T>(0, "No file at $url")
                return@withContext NetworkResponse.Success(200, decode(file.inputStream()), emptyMap())
            }
            val request = Request.Builder().url(url).build()
            try {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        NetworkResponse.Failure(response.code, "HTTP ${response.code} from $url")
                    } else {
                        NetworkResponse.Success(response.code, decode(response.body!!.byteStream()), headersOf(response))
                    }
                }
            } catch (e: IOException) {
                NetworkResponse.Failure(0, e.toString())
            }
        }

    /** Header names are case-insensitive, as in HTTP. */
    private fun headersOf(response: Response): Map<String, List<String>> =
        response.headers.names().associateWithTo(TreeMap(String.CASE_INSENSITIVE_ORDER)) { response.headers.values(it) }

    /** Cancelling the caller cancels the call. */
    private suspend fun text(request: Request, client: OkHttpClient = this.client): NetworkResponse<String> =
        suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resume(NetworkResponse.Failure(0, e.toString()))
                }

                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(try {
                        response.use { NetworkResponse.Success(it.code, it.body?.string() ?: "", headersOf(it)) }
                    } catch (e: IOException) {
                        NetworkResponse.Failure(0, e.toString())
                    })
                }
            })
        }
}
