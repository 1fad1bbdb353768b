/*
 * Maps named event-bus events onto an ad type and a display-or-click kind, and hands each one to
 * the registered listeners. The bus calls handleEvent, which passes the event to
 * dispatchNamedEvent; a recognized name goes to notifyListeners with the event's params, which
 * calls the listeners in order and reports whether any of them consumed it. The listener list is
 * the only state these calls share.
 */
package com.evdetia.gameshell.bridge.context.advertise.utils

import android.util.Log
import app.event.Event
import app.event.EventBus
import app.event.EventListener
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType

/**
 * A listener passed here is registered before any added later, so it is notified first. The
 * handler listens on the event bus from its creation.
 */
open class AdvertiseEventsHandler(listener: AdvertiseEventListener? = null) : EventListener {
    /**
     * Kept in insertion order, and duplicates are not filtered, so a listener added twice is
     * called twice per event.
     */
    private val listeners: MutableList<AdvertiseEventListener> = mutableListOf()

    init {
        listener?.let {
            addListener(listener = it)
        }
        EventBus.instance.register(this)
    }

    /**
     * The consumed flag from dispatchNamedEvent is dropped here, so the bus is not told whether
     * any listener handled the event.
     */
    override fun handleEvent(args: Event) {
        dispatchNamedEvent(args)
    }

    fun addListener(listener: AdvertiseEventListener) {
        listeners.add(listener)
    }


    /**
     * Eight event names are recognized; any other name returns false at once without calling a
     * listener. A matched name returns true only if at least one listener returned true for it.
     */
    fun dispatchNamedEvent(args: Event): Boolean {
        when (args.eventName) {
            "VideoAdEvents.CLick" -> {
                return notifyListeners(
                    advertiseType = AdvertiseType.VideoAd,
                    advertiseEventType = AdvertiseEventType.Click,
                    args = args.params,
                )
            }

            "VideoAdEvents.Display" -> {
                return notifyListeners(
                    advertiseType = AdvertiseType.VideoAd,
                    advertiseEventType = AdvertiseEventType.Display,
                    args = args.params,
                )
            }

            "SplashAdvertiseEvents.Display" -> {
                return notifyListeners(
                    advertiseType = AdvertiseType.SplashAd,
                    advertiseEventType = AdvertiseEventType.Display,
                    args = args.params,
                )
            }

            "MRecAdvertiseEvents.Display" -> {
                return notifyListeners(
                    advertiseType = AdvertiseType.MRecAd,
                    advertiseEventType = AdvertiseEventType.Display,
                    args = args.params,
                )
            }

            "SplashAdvertiseEvents.Click" -> {
                return notifyListeners(
                    advertiseType = AdvertiseType.SplashAd,
                    advertiseEventType = AdvertiseEventType.Click,
                    args = args.params,
                )
            }

            "InterstitialAdvertiseEvents.Display" -> {
                return notifyListeners(
                    advertiseType = AdvertiseType.InterstitialAd,
                    advertiseEventType = AdvertiseEventType.Display,
                    args = args.params,
                )
            }

            "BannerAdvertiseEvents.Click" -> {
                return notifyListeners(
                    advertiseType = AdvertiseType.BannerAd,
                    advertiseEventType = AdvertiseEventType.Click,
                    args = args.params,
                )
            }

            "BannerAdvertiseEvents.Display" -> {
                return notifyListeners(
                    advertiseType = AdvertiseType.BannerAd,
                    advertiseEventType = AdvertiseEventType.Display,
                    args = args.params,
                )
            }

            else -> return false
        }
    }

    /**
     * Open so a subclass can change how a matched event is delivered. Worked case: with three
     * listeners that return true, throw, and return false, the count ends at 1, so the result is
     * true.
     */
    open fun notifyListeners(
        advertiseType: AdvertiseType,
        advertiseEventType: AdvertiseEventType,
        args: HashMap<String, Any?>,
    ): Boolean {
        // 统计通知事件被处理的次数，出错不算
        var successResult = 0
        // 循环通知所有的监听器，在某一个监听器处理了事件并返回true后,也不中断循环
        for (listener in listeners) {
            // The catch keeps one failing listener from stopping delivery to the listeners after
            // it, and a listener that throws counts as not having handled the event.
            try {
                /// 如果监听器处理了事件，就会返回true，false说明并没有处理该事件
                if (listener.onAdvertiseEvent(
                        advertiseType,
                        advertiseEventType,
                        args
                    )
                ) {
                    ////处理事件次数递增
                    ++successResult
                }
            } catch (e: Exception) {
                Log.e(
                    TAG, "onAdvertiseEvent: advertiseType=>[$advertiseType]," +
                            " eventType=>[$advertiseEventType]", e
                )
            }
        }
        ////处理事件次数大于0，说明监听器有一个或多个处理了该事件，则返回true，说明事件已被消费
        return successResult > 0
    }

    /**
     * Returning true marks the event as consumed for the Boolean result of notifyListeners;
     * returning false lets it count as unhandled.
     */
    interface AdvertiseEventListener {
        fun onAdvertiseEvent(
            advertiseType: AdvertiseType,
            advertiseEventType: AdvertiseEventType,
            args: HashMap<String, Any?>,
        ): Boolean
    }

    /**
     * Each recognized event name maps to exactly one of these two kinds.
     */
    enum class AdvertiseEventType {
        Display, Click,
    }

    companion object {
        private const val TAG = "AdvertiseEventsHandler"
    }
}
