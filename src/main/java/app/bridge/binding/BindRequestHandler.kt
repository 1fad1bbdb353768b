/*
 * Handles the "bind" bridge call: it parses the JSON parameters, checks that they name a channel,
 * and raises a login event whose listener later answers the request with a code or an error and
 * reports the outcome. Other invoke names fall through to the base context.
 */
package app.bridge.binding

import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.utils.EventUtils
import app.bridge.response.BaseContext
import app.debug.inspect.AdvertiseRequest
import app.login.LoginListener
import app.report2.ReportBuilder

class BindRequestHandler : BaseContext() {

    override fun postRequest(request: AdvertiseRequest): Boolean {
        return when (request.invokeName) {
            "bind" -> {
                // the binding result is replied through the login listener; false when no reply will
                // follow
                handleBindingRequest(request)
            }
            else -> super.postRequest(request)
        }
    }

    private fun handleBindingRequest(request: AdvertiseRequest): Boolean {
        try {
            val parameters = JSON.parseObject(request.parameters)
            // A null parse result is answered at once through onFailure, and that call's return
            // value becomes the post result.
            if (parameters == null) {
                Log.e("BaseResponseClient", "handleBindingRequest: invalid request parameters!")

                return onFailure(request, "invalid request parameters!")
            }
            val channel = parameters.getString("channel")
            // A missing channel and an empty channel are both rejected.
            if (channel.isNullOrEmpty()) {
                Log.e("BaseResponseClient", "handleBindingRequest: invalid channel! params=>[${request.parameters}]")

                return onFailure(request, "invalid channel! params=>[${request.parameters}]")
            }
            // If no receiver handles the login event, the listener below is never called, so the
            // request is failed here instead.
            if (!EventUtils.sendEvent("AccountEvents.Login",
					hashMapOf("channel" to channel, "parameters" to parameters,
							"listener" to object : LoginListener {

						// Called later by whoever handled the login event, so onSuccess runs
						// outside this method's try block.
						override fun onLoginSuccess(code: String) {
							Log.d("BaseResponseClient", "onLoginSuccess: wx open login code ret=>[$code]")
							
							onSuccess(request, code)

							ReportBuilder.reportEvent(
								ReportEvents.AccountBindSuccess,
								mapOf("channel" to channel, "code" to code)
							)
						}

						override fun onLoginError(error: String?) {

							Log.d("BaseResponseClient", "onLoginError: wx open error. error=>[$error]")

							onFailure(request, error)

							ReportBuilder.reportEvent(
								ReportEvents.AccountBindFail,
								mapOf("channel" to channel, "error" to (error ?: ""))
							)
						}

					})

			).isHandled
			) {
					// onFailure runs before the report, and its result is kept so it can still be
					// returned afterwards.
					val result = onFailure(request, "no login handler")
				ReportBuilder.reportEvent(
					ReportEvents.AccountBindFail,
					mapOf("channel" to channel, "error" to "request unhandled")
				)
				return result
				
			}

			// True means the reply is still pending and will come through the listener.
			return true
		} catch (e: Exception) {

			Log.e("BaseResponseClient", "handleBindingRequest: request=>[$request]", e)

			// Exceptions, such as malformed JSON from parseObject, return false without calling
			// onFailure, so the caller gets no reply.
			return false
		}
	}

}
