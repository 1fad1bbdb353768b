/*
 * Wraps one MAX ad view for MREC placements. canInitialize builds the view, hidden, inside the
 * activity's banner container, with this adapter as its listener. loadAd keeps the caller's
 * listener until MAX answers through onAdLoaded or onAdLoadFailed. showAd and hideAd only switch
 * visibility on the UI thread and answer at once. Every event is reported through ReportBuilder
 * with the type and the ad unit id. Any action called before the view exists answers Error
 * immediately.
 */
package app.ads.mrec

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.advert.mrec.MRecAdListener
import app.advert.mrec.MRecAdvertise
import app.bridge.config.BridgeConfig as AdConfig
import app.report2.ReportBuilder
import com.alibaba.fastjson.JSONObject
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.evdetia.gameshell.R
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * A MAX MREC (300x250) view in the banner container: loadAd answers Loaded or Error, showAd
 * Display, hideAd Close.
 */
class MaxMRecAdapter(private val type: String, private val adId: String) : MRecAdvertise(), MaxAdViewAdListener {
    /**
     * Null until canInitialize finds the activity and its container, and every action checks it
     * first.
     */
    private var adView: MaxAdView? = null
    /**
     * Holds the listener of the load in flight. A second loadAd before MAX answers replaces it, so
     * only the latest caller hears the result.
     */
    private var loadListener: MRecAdListener? = null

    override fun canInitialize(config: AdConfig): Boolean {
        // Returning false here leaves adView null, so every later action answers "invalid mrec
        // view".
        val activity = getActivity() ?: return false
        val container = activity.findViewById<FrameLayout>(R.id.banner_view) ?: return false
        // The size is given in dp and scaled to pixels; at density 2.0 the view is 600 x 500 px,
        // centred in the container.
        val density = activity.resources.displayMetrics.density
        adView = MaxAdView(adId, activity).also {
            it.setListener(this)
            // Starts hidden, so a loaded ad becomes visible only through showAd.
            it.visibility = View.INVISIBLE
            container.addView(it, FrameLayout.LayoutParams((300 * density).toInt(), (250 * density).toInt(), Gravity.CENTER))
        }
        // The view is already in the container when the base check runs, so it stays there even if
        // that check returns false.
        return super.canInitialize(config)
    }

    /**
     * Every payload carries type and adid, with any extras added; e.g. args("error" to "x") has
     * three entries.
     */
    private fun args(vararg extra: Pair<String, Any?>) = hashMapOf("type" to type, "adid" to adId, *extra)

    private fun notify(listener: MRecAdListener?, event: MRecAdEvent, report: ReportEvents, args: HashMap<String, Any?>) {
        ReportBuilder.sendEvent(report, args)
        listener?.onAdEvent(event, args)
    }

    override fun loadAd(parameters: JSONObject?, listener: MRecAdListener) {
        val view = adView ?: return notify(listener, MRecAdEvent.Error, ReportEvents.MRecAdError, args("error" to "invalid mrec view"))
        loadListener = listener
        // Reported before the load starts, so the request event comes before its Loaded or Error
        // report.
        ReportBuilder.sendEvent(ReportEvents.MRecAdRequest, args())
        view.loadAd()
    }

    override fun showAd(parameters: JSONObject?, listener: MRecAdListener) {
        val view = adView ?: return notify(listener, MRecAdEvent.Error, ReportEvents.MRecAdError, args("error" to "invalid mrec view"))
        // View visibility is changed on the UI thread, and the Display answer is sent from there
        // after the change.
        runOnUiThread {
            view.visibility = View.VISIBLE
            notify(listener, MRecAdEvent.Display, ReportEvents.MRecAdDisplay, args())
        }
    }

    override fun hideAd(parameters: JSONObject?, listener: MRecAdListener) {
        val view = adView ?: return notify(listener, MRecAdEvent.Error, ReportEvents.MRecAdError, args("error" to "invalid mrec view"))
        runOnUiThread {
            view.visibility = View.INVISIBLE
            notify(listener, MRecAdEvent.Close, ReportEvents.MRecAdComplete, args())
        }
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // also passes the current listener to notify while clearing the field, so each load is
        // answered once. When no load is pending, only the report is sent.
        notify(loadListener.also { loadListener = null }, MRecAdEvent.Loaded, ReportEvents.MRecAdLoaded, args())
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        notify(loadListener.also { loadListener = null }, MRecAdEvent.Error, ReportEvents.MRecAdError, args("errorType" to "loadFailed", "errorCode" to error?.code))
    }

    override fun onAdClicked(ad: MaxAd?) {
        // Clicks are reported, but no listener is told about them.
        ReportBuilder.sendEvent(ReportEvents.MRecAdClick, args())
    }

    /**
     * Display, hide, expand and collapse callbacks are ignored, since showAd and hideAd answer on
     * their own.
     */
    override fun onAdDisplayed(ad: MaxAd?) {}

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}

    override fun onAdHidden(ad: MaxAd?) {}

    override fun onAdExpanded(ad: MaxAd?) {}

    override fun onAdCollapsed(ad: MaxAd?) {}
}
