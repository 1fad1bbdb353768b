package app.debug.workflow

import com.evdetia.gameshell.workflow.WorkflowType

import app.webview.workflow.Settings2

object DebugWorkflowConfigs {
    fun createResourceWorkflow() = Settings2(WorkflowType.Resource)

    /**
     * Stores url under the "url" key of params unchecked, so any string is accepted.
     */
    fun createUrlWorkflow(url: String): Settings2 {
        return Settings2(WorkflowType.Url).apply {
            params["url"] = url
        }
    }

    /**
     * Fixed local-network endpoints, reachable only from that network.
     */
    fun createLanServer105() = createUrlWorkflow("http://192.168.50.105:7456")

    fun createLanServer153() = createUrlWorkflow("http://192.168.50.153:7456")

    fun createLanServer131() = createUrlWorkflow("http://192.168.0.131:7456")
}
