package app.webview.workflow

import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.workflow.WebViewWorkflow

class DefaultUrlWorkflow : WebViewWorkflow() {

    private val defaultUrl = "http://192.168.50.105:7456"

    override fun prepareUrl(config: JSONObject, nextStep: (JSONObject) -> Unit) {
        // A stored value that is not a String falls back to the default; an empty url never
        // reaches nextStep.
        val url: String = (getStoredConfig("url", defaultUrl) as? String ?: defaultUrl)
        if (url.isNotEmpty()) {
            // place url into config and call nextStep
            config["url"] = url
            nextStep(config)
        }
    }
}
