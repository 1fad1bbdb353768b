/*
 * Keeps a name-keyed set of placements and connects it to a JavaScript engine. Initialization
 * parses a JSON array into placements and merges them into the set. It then evaluates a script
 * that builds the JS-side controller, which the later loadAd scripts call by name, so
 * initialization must come first. JavaScript reports results through the annotated callbacks. Each
 * callback relaunches its work on the main scope, updates the placement's availability, and
 * notifies that placement's listener.
 */
package app.placement.callbacks

import app.activity.ScriptRunner
import app.ad.module.JsBridge
import app.ad.module.CloseableJSEngine
import app.parameters.CompositeParameters
import app.parameters.RequestContextParameterCollector
import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import kotlin.coroutines.CoroutineContext

/**
 * Keeps the known placements and receives placement callbacks from JavaScript,
 * registered as "HYPRPlacementListener".
 */
@SuppressLint("AddJavascriptInterface")
internal class PlacementControllerImpl(private val jsEngine: CloseableJSEngine, val queryParams: ParameterCollectorIf) : PlacementController, CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Typed as a read-only Set but created as a mutable set. Every writer casts it back to
     * MutableSet, so this field must keep holding a mutable set.
     */
    private var placements: Set<PlacementImpl> = mutableSetOf()

    override fun getPlacements() = placements

    /**
     * Registration happens at construction. The cast assumes the engine also implements JsBridge
     * and throws ClassCastException if it does not.
     */
    init {
        (jsEngine as JsBridge).addInterface(this, "HYPRPlacementListener")
    }

    override fun initializePlacements(placementsJsonString: String, placementDelegator: PlacementImpl.PlacementDelegator) {
        val newPlacements = parsePlacements(placementDelegator, placementsJsonString)
        // Merge by name. A placement already present keeps its object, and with it any attached
        // listener, but takes the new type and delegator. New names are added. For example, with
        // "a" held and JSON listing "a" and "b", "a" is updated, "b" is added, and nothing is
        // removed.
        newPlacements.forEach { placement ->
            placements.find { it.placementName == placement.placementName }?.let {
                it.placementType = placement.placementType
                it.placementDelegator = placementDelegator
            } ?: (placements as MutableSet<PlacementImpl>).add(placement)
        }

        launch {
            ScriptRunner.evaluate(
                jsEngine, StringBuilder("var HYPRPlacementController = new PlacementController(")
                .append(placementsJsonString).append(");").toString()
            )
        }
    }

    /**
     * An unknown name creates and stores a new placement. A JS callback for a name never
     * initialized therefore adds an entry.
     */
    override fun getPlacement(placementName: String): Placement {
        return placements.find { it.placementName == placementName } ?:
            ScriptRunner.PlacementHelper.createPlacement(placementName).also {
                (placements as MutableSet<PlacementImpl>).add(it as PlacementImpl)
            }
    }

    override fun removePlacement(placementName: String) {
        (placements as MutableSet<PlacementImpl>).removeAll { it.placementName == placementName }
    }

    /**
     * Works before initialization too, because getPlacement creates the placement when missing.
     */
    override fun addPlacementListener(placementName: String, listener: PlacementImpl.PlacementShowListener) {
        (getPlacement(placementName) as PlacementImpl).placementListener = listener
    }

    override fun loadAd(placementName: String) {
        launch {
            // Merges the query parameters with a request context tagged "inventoryCheck" and
            // serializes them into JSON text that is inlined into the script call.
            val options = CompositeParameters(
                queryParams,
                RequestContextParameterCollector("inventoryCheck")
            ).getParameters().toString()
            ScriptRunner.evaluate(
                jsEngine, "HYPRPlacementController.loadAd('$placementName', $options)"
            )
        }
    }

    @JavascriptInterface
    override fun onAdCleared(placementName: String) {
        launch {
            HyprMXLog.d("onAdCleared - $placementName")
            getPlacement(placementName)
                .let { it as PlacementImpl }
                .let { it.adAvailable = false }
        }
    }

    @JavascriptInterface
    override fun onAdExpired(placementName: String) {
        launch {
            HyprMXLog.d("onAdExpired - $placementName")
            getPlacement(placementName)
                .let { it as PlacementImpl }
                .let {
                    // Availability is cleared before the listener runs, so the listener sees the
                    // placement as unavailable.
                    it.adAvailable = false
                    it.listener?.onAdExpired(it)
                }
        }
    }

    @JavascriptInterface
    override fun onLoadAdFailure(placementName: String, error: String) {
        launch {
            HyprMXLog.d("onLoadAdFailure - $error")
            getPlacement(placementName)
                .let { it as PlacementImpl }
                .let {
                    it.adAvailable = false
                    it.listener?.onAdNotAvailable(it)
                }
        }
    }

    @JavascriptInterface
    override fun onLoadAdSuccess(placementName: String, adAvailable: Boolean) {
        // Availability is stored even when no listener is set. True leads to onAdAvailable and
        // false to onAdNotAvailable.
        launch {
            getPlacement(placementName)
                .let { it as PlacementImpl }
                .let { placement ->
                    placement.listener.let { listener ->
                        placement.adAvailable = adAvailable
                        if (adAvailable) listener?.onAdAvailable(placement)
                        else listener?.onAdNotAvailable(placement)
                    }
                }
        }
    }

    internal companion object {
        /**
         * Each array element's string form is passed to PlacementImpl.create. An empty array
         * yields an empty set, and malformed JSON makes the JSONArray constructor throw
         * JSONException.
         */
        internal fun parsePlacements(placementDelegator: PlacementImpl.PlacementDelegator, placementsJsonString: String): MutableSet<PlacementImpl> {
            val array = JSONArray(placementsJsonString)

            return (0 until array.length())
                .map { PlacementImpl.create(placementDelegator, array.get(it).toString()) }
                .toMutableSet()
        }
    }
}
