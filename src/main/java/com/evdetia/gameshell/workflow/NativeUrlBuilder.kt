/*
 * Turns a base URL into the final game URL by appending the collected parameters as query
 * parameters. build fills one shared map in a fixed order: manifest meta-data first, then the
 * subclass's prepare, then the parameters returned by the collection event. It then appends them
 * in map order. Until build runs, getFinalUrl returns the base URL unchanged.
 */
package com.evdetia.gameshell.workflow

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import com.evdetia.gameshell.utils.EventUtils

/**
 * Builds the game URL: the given URL plus the native params as query parameters. The params start
 * with the manifest meta-data "platform", "publisher" and "game" (those that are set), then
 * [prepare] and the listeners of "NativeUrlBuilderEvents.CollectionParams" add theirs.
 */
open class NativeUrlBuilder(private val url: String) {

    companion object {
        private const val TAG = "NativeUrlBuilder"
        private val META_DATA_PARAMS = listOf("platform", "publisher", "game")
    }

    /**
     * A later put under the same name replaces the value but keeps the key's first position, so
     * collected params override meta-data without moving it.
     */
    private val params = LinkedHashMap<String, String>()
    private var finalUrl = url

    fun putParam(name: String, value: String) {
        params[name] = value
    }

    fun getParam(name: String): String {
        return params[name] ?: ""
    }

    open suspend fun prepare() {
    }

    suspend fun build(context: Context) {
        putMetaDataParams(context)
        prepare()
        collectParams()
        val builder = Uri.parse(url).buildUpon()
        // Uri.Builder encodes each value, and any query already in url stays in front.
        params.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        finalUrl = builder.build().toString()
    }

    fun getFinalUrl(): String {
        return finalUrl
    }

    private fun putMetaDataParams(context: Context) {
        // An unknown package yields no meta-data, so these params are simply left out.
        val metaData = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        for (name in META_DATA_PARAMS) {
            val value = metaData?.get(name)?.toString()
            if (!value.isNullOrEmpty()) {
                putParam(name, value)
            }
        }
    }

    private fun collectParams() {
        val result = EventUtils.sendEvent("NativeUrlBuilderEvents.CollectionParams")
        // Each collected value is stored as text through toString, and a name that is already
        // present is overwritten.
        for (param in result.collectionParams()) {
            Log.d(TAG, "collectParams: ${param.name}=>[${param.value}]")
            putParam(param.name, param.value.toString())
        }
    }
}
