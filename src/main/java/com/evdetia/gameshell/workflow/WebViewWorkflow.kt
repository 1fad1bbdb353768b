/*
 * Runs a fixed chain of WebView setup steps over one shared JSONObject context. Each step either
 * calls next to pass control on, or returns without it to stop the chain. The init block registers
 * the steps once per instance, and execute posts the run to the UI thread. The four init steps
 * send a named event and continue only when its boolean result is true. The context's "url" entry
 * flows through prepareUrl, buildUrl (which replaces it with the built URL), canUrlBeShown and
 * loadUrl, and subclasses override the open steps.
 */
package com.evdetia.gameshell.workflow

import android.util.Log
import app.event.asBoolean
import app.report2.ReportBuilder
import app.webview.workflow.BaseWorkflow
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.utils.EventUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class WebViewWorkflow : BaseWorkflow {

    companion object {
        const val TAG = "WebViewWorkflow"
    }

    constructor() : super()

    // Dispatches the workflow event and reports whether it succeeded.
    private fun reportWorkflowEvent(
        workflowEvent: String,
        reportEventName: ReportEvents
    ): Boolean {
        // The same boolean is sent under "ret" in the report and returned, so the report matches
        // whether the calling step continues the chain.
        val ret = EventUtils.sendEvent(workflowEvent).resultOr(true).asBoolean()
        ReportBuilder.sendEvent(reportEventName, hashMapOf("ret" to ret))
        return ret
    }

    init {
        // Runs during construction, so the step list exists before any execute call; the wrappers
        // call the open methods only when executed, so subclass overrides are what run.
        registerWorkflows()
    }

    private fun registerWorkflows() {
        // Steps run in the order added; reordering changes what each later step finds in the
        // context, e.g. buildUrl must precede canUrlBeShown and loadUrl so they see the built URL.
        addAction(StartWorkflowStep)
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                initWebSettings(context, next)
            }
        })
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                initWebChromeClient(context, next)
            }
        })
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                initWebViewClient(context, next)
            }
        })
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                initScriptInterface(context, next)
            }
        })
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                prepareUrl(context, next)
            }
        })
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                buildUrl(context, next)
            }
        })
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                canUrlBeShown(context, next)
            }
        })
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                loadUrl(context, next)
            }
        })
        addAction(object : AbstractWorkflow.Action {
            override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
                initJavascriptMonitor(context, next)
            }
        })
        addAction(FinishWorkflowStep)
    }

    /**
     * Holds no state, so every workflow instance shares this one object as its first step.
     */
    object StartWorkflowStep : AbstractWorkflow.Action {
        override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
            Log.i(TAG, "executeWorkflow: start")
            ReportBuilder.reportEvent(ReportEvents.WorkflowStart)
            next(context)
        }
    }

    object FinishWorkflowStep : AbstractWorkflow.Action {
        override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
            ReportBuilder.reportEvent(ReportEvents.WorkflowFinish)
            next(context)
        }
    }

    /**
     * Unlike the other init steps, the event result is ignored and next is always called, so a
     * failing monitor still lets FinishWorkflowStep run.
     */
    open fun initJavascriptMonitor(context: JSONObject, next: (JSONObject) -> Unit) {
        reportWorkflowEvent(
            "WorkflowEvents.InitWebViewJavascriptMonitor",
            ReportEvents.WorkflowInitWebViewJavascriptMonitor
        )
        next(context)
    }

    open fun initWebViewClient(context: JSONObject, next: (JSONObject) -> Unit) {
        Log.i(TAG, "executeWorkflow: init web view client")
        // A false result ends the chain here: next is not called, so no later step runs for this
        // context.
        if (reportWorkflowEvent(
                "WorkflowEvents.InitWebViewClient",
                ReportEvents.WorkflowInitWebViewClient
            )
        ) {
            next(context)
        } else {
            Log.i(TAG, "executeWorkflow: init web view client fail")
        }
    }

    open fun initWebSettings(context: JSONObject, next: (JSONObject) -> Unit) {
        Log.i(TAG, "executeWorkflow: init web settings")
        if (reportWorkflowEvent(
                "WorkflowEvents.InitWebSettings",
                ReportEvents.WorkflowInitWebViewSetting
            )
        ) {
            next(context)
        } else {
            Log.i(TAG, "executeWorkflow: init web view settings fail")
        }
    }

    open fun initWebChromeClient(context: JSONObject, next: (JSONObject) -> Unit) {
        Log.i(TAG, "executeWorkflow: init web chrome client")
        if (reportWorkflowEvent(
                "WorkflowEvents.InitWebChromeClient",
                ReportEvents.WorkflowInitWebChromeClient
            )
        ) {
            next(context)
        } else {
            Log.i(TAG, "executeWorkflow: init web chrome client fail")
        }
    }

    open fun initScriptInterface(context: JSONObject, next: (JSONObject) -> Unit) {
        Log.i(TAG, "executeWorkflow: init script interface client")
        if (reportWorkflowEvent(
                "WorkflowEvents.InitScriptInterface",
                ReportEvents.WorkflowInitScriptInterface
            )
        ) {
            next(context)
        } else {
            Log.i(TAG, "executeWorkflow: init script interface fail")
        }
    }

    open fun loadUrl(context: JSONObject, next: (JSONObject) -> Unit) {
        // A missing key and an empty string both take the fail branch, which triggers LoadUrlFail
        // and stops before the monitor and finish steps.
        val url: String? = context.getString("url")
        if (url.isNullOrEmpty()) {
            triggerEvent("WorkflowEvents.LoadUrlFail")
        } else {
            triggerEvent(
                "WorkflowEvents.StartAndLoadUrl",
                hashMapOf("url" to url)
            )
            next(context)
        }
    }

    override fun execute(context: JSONObject) {
        // Posts the whole run to the UI thread, so the first steps start there whatever thread
        // calls execute.
        runOnUiThread(Runnable {
            super.execute(context)
        })
    }

    /**
     * Checks the URL that buildUrl wrote back; an empty value stops the chain with only an error
     * log.
     */
    open fun canUrlBeShown(context: JSONObject, next: (JSONObject) -> Unit) {
        val url: String? = context.getString("url")
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "onCanUrlBeShown: can NOT show webview with empty url!")
        } else {
            next(context)
        }
    }

    open fun buildUrl(context: JSONObject, next: (JSONObject) -> Unit) {
        val url: String? = context.getString("url")
        Log.d(TAG, "WebViewWorkflow: 准备Build Url! url=>[$url]")
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "onBuildUrl: invalid url to show!")
        } else {
            Log.d(TAG, "WebViewWorkflow: 开始Build Url! url=>[$url]")
            // Building happens in a coroutine, so this method returns at once and the chain
            // continues from inside the coroutine once the built URL is stored under "url" and
            // next is called.
            GlobalScope.launch {
                Log.d(TAG, "WebViewWorkflow: GlobalScope中开始Build Url! url=>[$url]")
                val urlBuilder = CloudNativeUrlBuilder(url)
                urlBuilder.build(this@WebViewWorkflow.getContext())
                val finalUrl = urlBuilder.getFinalUrl()
                Log.d(TAG, "WebViewWorkflow: GlobalScope中Build Url完毕! finalUrl=>[$finalUrl]")
                context.put("url", finalUrl)
                next(context)
            }
        }
    }

    /**
     * Only logs and never calls next, so the chain stops here unless a subclass overrides this
     * step and calls next itself.
     */
    open fun prepareUrl(context: JSONObject, next: (JSONObject) -> Unit) {
        Log.e(TAG, "onPrepareUrl: unimplemented prepare url action!")
    }
}
