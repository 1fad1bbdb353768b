/*
 * During prepare, sets the builder's "showSelectLang" parameter from a cloud-controlled
 * percentage. It first reads a flag cached in PreferenceStore. Only when that flag is empty does
 * it fetch a JSON config from a URL in the application metadata, roll against selectLaunch and
 * cache "1" or "0". The cached flag then decides the parameter, so a stored roll is reused on
 * later runs. Exceptions, including timeouts, are logged rather than propagated.
 */
package com.evdetia.gameshell.workflow

import android.util.Log
import app.config.GameShellApplication
import app.http.HttpEventSender
import app.http.mapping.HttpRequest
import app.util.BaseConfig
import app.util.prefs.PreferenceStore
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * 查询云控开关配置
 */
class CloudNativeUrlBuilder(url: String) : NativeUrlBuilder(url) {

    /**
     * Same text as the cache key below: one names the URL parameter, the other the preference
     * entry.
     */
    private val showSelectLang = "showSelectLang"

    private val showSelectLangCacheKey = "showSelectLang"

    companion object {
        private val TAG = CloudNativeUrlBuilder::class.java.simpleName
    }

    /**
     * The empty default means no flag has been cached yet, which triggers a server fetch.
     */
    private fun getCachedSelectLang(): String {
        return PreferenceStore.instance.getString(this.showSelectLangCacheKey, "")
    }

    //region Config
    class SelectLangConfig : BaseConfig() {

        /**
         * Percentage of rolls that enable the flag. Math.random() * 100 lies in [0, 100), so 100
         * or more always gives "1" and a negative value always gives "0".
         */
        var selectLaunch: Int = 0

    }

    /**
     * Malformed JSON yields null, so the caller logs the error instead of throwing.
     */
    private fun parseConfig(jsonStr: String): SelectLangConfig? {
        return try {
            JSON.parseObject(jsonStr, SelectLangConfig::class.java)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * Empty or unparseable content caches nothing, so the next prepare fetches again.
     */
    private fun handleLaunchContent(content: String) {
        if (content.isEmpty()) {
            Log.w(TAG, "saveSelectLangEnable: empty content")
        } else {
            val config = parseConfig(content)
            if (config == null) {
                Log.e(TAG, "saveSelectLangEnable: parse config fail! content=>[$content]")
            } else {
                // Example: selectLaunch 30 with a random value of 42.7 stores "0"; with 12.1 it
                // stores "1".
                if (config.selectLaunch >= Math.random() * 100) {
                    saveSelectLangFlag("1")
                } else {
                    //云控开关关闭
                    saveSelectLangFlag("0")
                }
            }
        }
    }
    //endregion

    private fun saveSelectLang(value: String) {
        // Unlike saveSelectLangFlag, this writes the builder parameter, not the preference.
        this.putParam(this.showSelectLang, value)
    }

    private fun saveSelectLangFlag(value: String) {
        PreferenceStore.instance.putString(this.showSelectLangCacheKey, value)
    }

    override suspend fun prepare() {
        this.initSelectLangEnableCache()
    }


    private suspend fun initSelectLangEnableCache() {
        Log.d(TAG, "CloudNativeUrlBuilder: 准备初始化 Url Build : initSelectLangEnableCache")
        try {
            Log.d(TAG, "initSelectLangEnableCache: start")
            Log.d(TAG, "CloudNativeUrlBuilder: 开始设置倒计时 Url Build : initSelectLangEnableCache")
            // This timer starts before the inner request timer and also runs three seconds, so it
            // bounds the cache read plus the whole fetch.
            withTimeout(3 * 1000) {
                Log.d(TAG, "CloudNativeUrlBuilder: 开始获取选择语言的Cache")
                var selectLang = getCachedSelectLang()
                if (selectLang.isEmpty()) {
                    Log.d(TAG, "CloudNativeUrlBuilder: 选择语言的Cache为空，从服务端加载配置")
                    loadSelectLangEnabledCache()
                    Log.d(TAG, "CloudNativeUrlBuilder: 从服务端加载配置完毕")
                    selectLang = getCachedSelectLang()
                }
                // Any cached value other than "1", including an empty one after a failed fetch,
                // becomes "0".
                if (selectLang == "1") {
                    saveSelectLang("1")
                } else {
                    saveSelectLang("0")
                }
                Log.d(TAG, "initSelectLangEnableCache: finish")
            }
        } catch (e: Exception) {
            Log.d(TAG, "initSelectLangEnableCache: timeout")
            Log.d(TAG, "CloudNativeUrlBuilder: 开始Url Build : error", e)
        }
    }

    private suspend fun loadSelectLangEnabledCache() {
        val appInstance = GameShellApplication.getInstance()
        val meta = appInstance.metaData
        // Missing metadata or a missing key gives an empty URL, which skips the request and leaves
        // the cache empty.
        val url = meta?.getString("launchCloudUrl", "") ?: ""
        if (url.isEmpty()) {
            Log.d(TAG, "onInitWithContext: url is Empty!")
        } else {
            val selectLangEnable = questCloudConfig(url)
            handleLaunchContent(selectLangEnable)
        }
    }

    private suspend fun questCloudConfig(remoteUrl: String?): String {
        Log.d(TAG, "CloudNativeUrlBuilder: 开始请求服务端云控")
        try {
            return withTimeout(3 * 1000) {
                Log.d(TAG, "CloudNativeUrlBuilder: 倒计时开始请求服务端云控")
                // Suspends until the HTTP callback resumes it. A failure or null content resumes
                // with an empty string.
                suspendCancellableCoroutine<String> {
                    val req = HttpRequest()
                    // Path form: <remoteUrl>/<platform>/<publisher>_<game>/l.json, built from
                    // earlier builder parameters.
                    req.url = "$remoteUrl/" + getParam("platform") + "/" + getParam("publisher") + "_" + getParam("game") + "/l.json"
                    Log.d(TAG, "CloudNativeUrlBuilder: 请求云控url=>[${req.url}]")
                    HttpEventSender.sendRequest(req, HttpRequestMethods.GET, object : HttpClient.HttpResponseCallback {
                        override fun onResult(success: Boolean, content: String?) {
                            Log.d(TAG, "CloudNativeUrlBuilder: 云控请求返回！ success=>[$success], content=>[$content]")
                            if (success && content != null) {
                                it.resume(content)
                            } else {
                                it.resume("")
                            }
                        }

                    })
                }
            }
        } catch (e: Exception) {
            // A timeout or failure is caught here and falls through to return an empty string.
            Log.e(TAG, "questCloudConfig: ${e}")
            Log.d(TAG, "CloudNativeUrlBuilder: 云控请求Error！", e)
        }
        return "";
    }
}
