/*
 * Pairs a workflow type with a mutable, string-keyed config map that starts empty.
 */
package app.workflow

import com.evdetia.gameshell.workflow.WorkflowType

/**
 * Which startup workflow to run and the configs it is given (for example "url" for the Url
 * workflow).
 */
class Settings(val workflowType: WorkflowType) {
    val configs = HashMap<String, Any>()
}
