/*
 * An SDK module that always reports a successful scene init and answers the organic-install query
 * from the attribution client.
 */
package app.attribution

import app.event.Event
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import attribution.AttributionClient
import sdk.center.params.SdkParams

/**
 * SDK module "AF": answers "AF.IsOrganicUser" with whether the attribution service counts the
 * install as organic.
 */
class AttributionSdk : SdkModule("AF") {

    override fun onInitAtScene(configs: SdkParams?): SdkResult? = SdkResult.success()

    override fun handleEvent(args: Event) {
        when (args.name) {
            "AF.IsOrganicUser" -> args.responder.reply(AttributionClient.isOrganicUser())
            else -> super.handleEvent(args)
        }
    }
}
