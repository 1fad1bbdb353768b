/*
 * Routes incoming events by name: only "NativeUrlBuilderEvents.CollectionParams" reaches
 * onCollectParams with its result, and every other event is ignored.
 */
package app.webview.workflow

import app.event.Event
import app.event.EventListener
import app.event.EventResult

/**
 * 监听事件，解析事件名字，
 * 并分别回调对应的方法
 */
abstract class NativeEventHandler : EventListener {
    override fun handleEvent(args: Event) {
        when (args.name) {
            "NativeUrlBuilderEvents.CollectionParams" ->
                onCollectParams(args.result)
        }
    }

    abstract fun onCollectParams(report: EventResult)
}
