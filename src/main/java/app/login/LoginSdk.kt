/*
 * Has nothing to set up at scene init and only reacts to the login event.
 */
package app.login

import account.signin.SignInClient
import app.event.Event
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams

/**
 * SDK module "Login": answers "AccountEvents.Login" {channel, parameters, listener} through the
 * sign-in service and tells the LoginListener the outcome.
 */
class LoginSdk : SdkModule("Login") {

    override fun onInitAtScene(configs: SdkParams?): SdkResult? = SdkResult.success()

    override fun handleEvent(args: Event) {
        when (args.name) {
            "AccountEvents.Login" -> login(args)
            else -> super.handleEvent(args)
        }
    }

    private fun login(args: Event) {
        // Without a LoginListener the event is ignored and left unanswered.
        val listener = args["listener"] as? LoginListener ?: return
        // The reply goes out before sign-in starts, so it says the request was taken, not that
        // login worked; a missing channel is passed as an empty string.
        args.responder.reply(true)
        SignInClient.login(args.getString("channel", ""), { listener.onLoginSuccess(it) }, { listener.onLoginError(it) })
    }
}
