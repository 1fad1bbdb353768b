package app.parameters

import app.activity.ScriptRunner
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONObject

/**
 * Collects the parameters of every given collector and merges them into one JSON object.
 */
class CompositeParameters(vararg val parameters: ParameterCollectorIf) : ParameterCollectorIf {
    override suspend fun getParameters(): JSONObject {
        val result = JSONObject()
        // Collectors are merged one by one into the same object, in the order given; with no
        // collectors the result is empty.
        for (pci in parameters) {
            ScriptRunner.JsonHelper.merge(result, pci.getParameters())
        }
        return result
    }
}
