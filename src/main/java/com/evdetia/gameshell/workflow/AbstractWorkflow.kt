package com.evdetia.gameshell.workflow

import android.util.Log
import app.webview.workflow.WorkflowHook
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class AbstractWorkflow : WorkflowHook {
    interface Action {
        /**
         * The chain continues only if next is called; skipping it stops later actions.
         */
        fun execute(input: JSONObject, next: (input: JSONObject) -> Unit)
    }

    private val actions = mutableListOf<Action>()

    fun addAction(action: Action) {
        actions.add(action)
    }

    private fun hasAction(index: Int): Boolean {
        return actions.size > index
    }

    // Runs the action at the given index; the action passes its result to next to continue the chain.
    private fun runAction(index: Int, input: JSONObject) {
        // Past the last action, or with none added, the chain just ends.
        if (!hasAction(index)) {
            return
        }
        // Each step launches on the main thread, so execute returns before any action runs.
        MainScope().launch {
            // An action that throws is logged here and ends the chain.
            try {
                actions[index].execute(input) {
                    runAction(index + 1, it)
                }
            } catch (e: Exception) {
                Log.e("WebViewWorkflow", "executeWorkflow: web workflow error!", e)
            }
        }
    }

    override fun execute(context: JSONObject) {
        try {
            runAction(0, context)
        } catch (e: Exception) {
            Log.e("WebViewWorkflow", "executeWorkflow: web workflow error!", e)
        }
    }
}
