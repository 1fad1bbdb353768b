/*
 * Lets workflow code pass a fastjson JSONObject around under the name WorkflowContext.
 */
package app.webview.workflow

import com.alibaba.fastjson.JSONObject

typealias WorkflowContext = JSONObject
