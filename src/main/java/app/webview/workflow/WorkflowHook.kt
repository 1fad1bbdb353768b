/*
 * A workflow step that takes the shell activity and runs against a JSON context.
 */
package app.webview.workflow

import com.evdetia.gameshell.activity.GameShellActivity

/**
 * 工作流程中处理步骤
 */
interface WorkflowHook {
    fun attachActivity(activity: GameShellActivity)
    fun execute(context: WorkflowContext)
}
