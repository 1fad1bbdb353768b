/*
 * Looks up an IP address by sending one HTTP GET to every registered IpAddressQuery host at the
 * same time and returning the first non-empty parsed answer. Queries have to be added with
 * addQuery before lookupIpAddress runs, because the list is read when the lookup starts. Each
 * request goes through HttpEventSender, and its QueryCallback hands the response body to that
 * query's parseIp. An empty string means "no result" at every level.
 */
package com.evdetia.gameshell.sdk.define.location

import android.util.Log
import app.http.HttpEventSender
import app.http.mapping.HttpRequest
import app.ip.lookup.IpAddressQuery
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.launch

open class IpAddressLookup {
    companion object {
        private val TAG = IpAddressLookup::class.java.simpleName
    }

    /**
     * IP地址查询的实例
     */
    private val queries = mutableListOf<IpAddressQuery>()

    /**
     * 添加查询规则
     */
    fun addQuery(query: IpAddressQuery) {
        queries.add(query)
    }

    /**
     * 查询ip地址
     */
    suspend fun lookupIpAddress(): String {
        Log.d(TAG, "IpAddressLookup: 准备开始查询IP地址！")

        try {
            // Suspends until one of the launched lookups resumes it. Each query runs in its own
            // GlobalScope coroutine, and lock guards the counter and first-result field that those
            // coroutines share.
            return suspendCancellableCoroutine<String> { continuation ->
                val lock = Any()
                var firstReturnIpAddress = ""//返回结果
                var emptyCount = 0//返回空结果的次数

                queries.forEachIndexed { index, query ->
                    Log.d(TAG, "IpAddressLookup: 准备轮询查询[$index]！")

                    //等待查询等IP地址
                    GlobalScope.launch {
                        Log.d(TAG, "IpAddressLookup: 开始轮询查询[$index]！")
                        val ipAddress = lookupIpAddressOf(query)
                        Log.d(TAG, "IpAddressLookup: 轮询查询[$index]完毕！")
                        if (ipAddress.isEmpty()) {
                            synchronized(lock) {
                                emptyCount++

                                if (emptyCount == queries.size) {
                                    Log.d(TAG, "IpAddressLookup: 全部查询均已返回，全无结果，返回！")
                                    //表示所有的都请求完成了，但是全部没有结果，此时只能表示IP地址无法查询
                                    continuation.resume("")
                                    return@launch
                                }
                            }
                            return@launch
                        }
                        Log.d(TAG, "IpAddressLookup: 准备进入同步代码[$index]完毕！")
                        synchronized(lock) {
                            // Only the first non-empty answer resumes the continuation. Later
                            // answers find the field already set and are dropped, so the
                            // continuation is resumed at most once.
                            if (firstReturnIpAddress.isEmpty()) {
                                //此时还未查询到了地址信息
                                firstReturnIpAddress = ipAddress

                                Log.d(TAG, "IpAddressLookup: 首次查询到地理位置信息，准备返回[$index]！")
                                continuation.resume(ipAddress)
                            }
                        }
                        Log.d(TAG, "IpAddressLookup: 进入同步代码[$index]完毕！")
                    }
                }
            }
        } catch (e: Error) {
            Log.e(TAG, "IpAddressLookup: 错误！", e)
        }

        // Reached only when an Error is caught above; a normal result returns from inside the try.
        return ""
    }

    /**
     * 查询一个IP地址查询
     */
    private suspend fun lookupIpAddressOf(ipAddressQuery: IpAddressQuery): String {
        // Adapts the callback-based HTTP send into a suspend call that completes when
        // QueryCallback resumes it.
        return suspendCoroutine { continuation ->
            Log.d(TAG, "IpAddressLookup: 发送查询HTTP请求，url=>[${ipAddressQuery.getQueryHost()}]")
            val request = HttpRequest().apply {
                setUrl(ipAddressQuery.getQueryHost())
            }
            HttpEventSender.sendRequest(request, HttpRequestMethods.GET, QueryCallback(continuation, ipAddressQuery))
        }
    }

    class QueryCallback(private val continuation: Continuation<String>, private val query: IpAddressQuery) : HttpClient.HttpResponseCallback {
        override fun onResult(success: Boolean, content: String?) {
            Log.d(TAG, "IpAddressLookup: 查询HTTP请求返回，url=>[${query.getQueryHost()}], success=>[$success], content=>[$content]")

            // A failed request or an empty body resumes with "", which lookupIpAddress counts
            // toward the all-empty case.
            if (!success || content.isNullOrEmpty()) {
                continuation.resume("")
                return
            }

            //查询请求返回了，解析即可
            continuation.resume(query.parseIp(content))
        }
    }
}
