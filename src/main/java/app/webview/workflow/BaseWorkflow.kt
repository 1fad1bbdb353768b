/*
 * Holds the state shared by workflow subclasses: the host activity given by attachActivity, a
 * string-keyed config map filled by putConfigs, and a workflow type that starts as Unknown.
 * getContext, getString and runOnUiThread all go through the attached activity. triggerEvent wraps
 * a name and its args in an Event and sends it through EventBus.dispatch.
 */
package app.webview.workflow

import android.content.Context
import app.event.Event
import app.event.EventBus
import com.evdetia.gameshell.activity.GameShellActivity
import com.evdetia.gameshell.workflow.AbstractWorkflow
import com.evdetia.gameshell.workflow.WorkflowType

abstract class BaseWorkflow : AbstractWorkflow() {
    /**
     * Set by attachActivity; getActivity, getContext, getString and runOnUiThread throw before
     * that call.
     */
    private lateinit var activity: GameShellActivity
    /**
     * putConfigs merges into this map, so a later call overwrites keys it shares with an earlier
     * one and keeps the rest; nothing here removes entries.
     */
    private val configs = HashMap<String, Any>()
    private var workflowType: WorkflowType = WorkflowType.Unknown

    override fun attachActivity(activity: GameShellActivity) {
        this.activity = activity
    }

    fun getActivity(): GameShellActivity {
        return this.activity
    }

    // Falls back to the default when the stored value is not of the requested type
    inline fun <reified T> getConfig(key: String, defaultValue: T? = null): T? {
        val v = getStoredConfig(key, defaultValue)
        return if (v is T) v else defaultValue
    }

    fun getStoredConfig(key: String, defaultValue: Any?): Any? {
        // Values are non-null Any, so the default is used only when the key is absent.
        return configs[key] ?: defaultValue
    }

    fun getContext(): Context {
        return this.activity
    }

    fun getString(resId: Int): String {
        return getActivity().resources.getString(resId)
    }

    fun getWorkflowType(): WorkflowType {
        return workflowType
    }

    protected fun runOnUiThread(r: Runnable) {
        this.activity.runOnUiThread(r)
    }

    fun putConfigs(configs: HashMap<String, Any>) {
        this.configs.putAll(configs)
    }

    fun setWorkflowType(type: WorkflowType) {
        this.workflowType = type
    }

    protected fun triggerEvent(eventName: String, args: HashMap<String, Any?> = HashMap()) {
        EventBus.dispatch(Event(eventName, args))
    }
}
