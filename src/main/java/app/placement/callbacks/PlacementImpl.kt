/*
 * Per-placement state shared between the caller and the presentation code: the presentation
 * controller clears adAvailable when the script reports no ad, and calls both listeners from its
 * coroutines.
 */
package app.placement.callbacks

import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementListener
import org.json.JSONObject

/**
 * A placement as the SDK's script configures it, whether it has an ad to show, and its listeners.
 */
class PlacementImpl(
    var placementDelegator: PlacementDelegator?,
    override val placementName: String,
    var placementType: String
) : Placement {
    var adAvailable = false

    /** The library caller's listener of this placement's ads. */
    var listener: PlacementListener? = null

    /** Told when this placement's ad is shown and closed. */
    var placementListener: PlacementShowListener = NoOpPlacementListener()

    interface PlacementShowListener {
        fun onPlacementShown(placementName: String)

        fun onPlacementClosed(placementName: String)
    }

    /** What acts for the placements (the SDK's root). */
    interface PlacementDelegator

    companion object {
        /** From the script's placement JSON, such as {"name": "rewarded", "type": "rewarded"}. */
        fun create(placementDelegator: PlacementDelegator?, json: String): PlacementImpl {
            val placement = JSONObject(json)
            // name is required and type optional: JSON without a name, or text that is not a JSON
            // object, throws JSONException.
            return PlacementImpl(placementDelegator, placement.getString("name"), placement.optString("type"))
        }
    }
}
