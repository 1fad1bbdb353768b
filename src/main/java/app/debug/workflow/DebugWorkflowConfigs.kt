package app.debug.workflow

import app.config.GameShellApplication
import com.evdetia.gameshell.workflow.WorkflowType

import app.workflow.Settings

object DebugWorkflowConfigs {
    /**
     * The shipped app's settings: the manifest meta-data "workflowType" — "Url" loads the game
     * from the meta-data "gameUrl"; anything else, the game package built into the app.
     */
    fun createSettings(): Settings =
        if (GameShellApplication.getInstance().metaData?.getString("workflowType") == WorkflowType.Url.name) {
            Settings(WorkflowType.Url)
        } else {
            createResourceWorkflow()
        }

    fun createResourceWorkflow() = Settings(WorkflowType.Resource)

    /**
     * Stores url under the "url" key of configs unchecked, so any string is accepted.
     */
    fun createUrlWorkflow(url: String): Settings {
        return Settings(WorkflowType.Url).apply {
            configs["url"] = url
        }
    }

    /**
     * Fixed local-network endpoints, reachable only from that network.
     */
    fun createLanServer105() = createUrlWorkflow("http://192.168.50.105:7456")

    fun createLanServer153() = createUrlWorkflow("http://192.168.50.153:7456")

    fun createLanServer131() = createUrlWorkflow("http://192.168.0.131:7456")
}
