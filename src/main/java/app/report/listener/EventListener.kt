/*
 * Implementations receive statistics events through onEvent, one Event per call.
 */
package app.report.listener

import app.event.Event

// 统计组件事件上报监听
interface EventListener {
  fun onEvent(eventArgs: Event)
}
