/*
 * Builds JSON parameters that describe preloaded ads from the entries held by the implementer's
 * cache controller. Private helpers gather entry parameters into a JSONArray, either for every
 * entry or for one ad id. The public methods wrap that array under "preloaded_ads", or return an
 * empty object when the array is empty.
 */
package app.parameters

import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONArray
import org.json.JSONObject

interface PreloadParameters : ParameterCollectorIf {

    private suspend fun getAllPreloadParameters(): JSONArray {
        val cacheControllerParams = JSONArray()

        // Implementers must also be a CacheParameterCollector, or this cast throws
        // ClassCastException.
        val cacheController = (this as CacheParameterCollector).cacheController
        // The array follows the iteration order of the cacheEntries map's values.
        cacheController.cacheEntries.values.forEach { cacheEntry ->
            val params = cacheEntry.getParameters()
            cacheControllerParams.put(params)
        }
        return cacheControllerParams
    }

    private suspend fun getPreloadParametersForAdId(adId: String): JSONArray {
        val preloadedParameters = JSONArray()
        val cacheController = (this as CacheParameterCollector).cacheController
        val cacheEntry = cacheController.cacheEntries[adId]
        // An unknown ad id or a null parameter result leaves the array empty, so
        // getParametersForAdId returns {}.
        cacheEntry?.getParameters()?.let { params ->
            preloadedParameters.put(params)
        }
        return preloadedParameters
    }

    override suspend fun getParameters(): JSONObject {
        val jsonObject = JSONObject()
        val preloadedAdsArray = getAllPreloadParameters()
        // Skipping the key here means an empty cache yields {} rather than {"preloaded_ads":[]}.
        if (preloadedAdsArray.length() == 0) {
            return jsonObject
        }
        jsonObject.put("preloaded_ads", preloadedAdsArray)
        return jsonObject
    }

    suspend fun getParametersForAdId(adId: String): JSONObject {
        val jsonObject = JSONObject()
        val preloadedAdsArray = getPreloadParametersForAdId(adId)
        if (preloadedAdsArray.length() == 0) {
            return jsonObject
        }
        jsonObject.put("preloaded_ads", preloadedAdsArray)
        return jsonObject
    }
}
