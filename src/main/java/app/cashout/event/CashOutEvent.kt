/*
 * Reads the level and amount arguments of a wrapped bus event.
 */
package app.cashout.event

import app.event.Event

/**
 * The "CashOut.CashOutSuccess" event's args.
 */
class CashOutEvent(private val event: Event) {
    fun level(): Any? = event["level"]

    fun amount(): Any? = event["amount"]
}
