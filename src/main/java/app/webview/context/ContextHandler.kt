/*
 * Subclasses ContextHandlerBase with a checkContext that accepts any Context and does nothing.
 */
package app.webview.context

import android.content.Context

class ContextHandler : ContextHandlerBase() {

    override fun checkContext(context: Context) {}
}
