/*
 * Exercises the flow operators through hand-written Publisher and Subscriber doubles, so that each
 * test can drive demand step by step. Source emits only against outstanding requests and records
 * every request amount, which shows how much demand an operator passed on. Recorder turns every
 * signal into a string in one log, so the assertions compare whole sequences, order included. The
 * tests cover concatenation, switching on empty or on error, lifecycle actions, request
 * validation, cancellation, and failures raised inside callbacks.
 */
package com.evdetia.gameshell

import app.flow.ops.DoOnFlow
import app.flow.ops.EmptyFlow
import app.flow.ops.ErrorFlow
import app.flow.ops.FlowConcatArray
import app.flow.ops.FlowConcatDefer
import app.flow.ops.FlowFunctions
import app.flow.ops.FlowOnErrorResume
import app.flow.ops.RunOnRequestFlow
import com.evdetia.gameshell.testing.AppTestBase
import com.smaato.sdk.flow.Publisher
import com.smaato.sdk.flow.Subscriber
import com.smaato.sdk.flow.Subscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

/** The embedded ad SDK's flow operators, subscribed as a library caller does. */
class AdSdkFlowTest : AppTestBase() {

    /** Records every signal (and what the test adds) into [log]; asks for [initial] items on subscribe. */
    private class Recorder<T>(val log: MutableList<String> = mutableListOf(), private val initial: Long = 0) : Subscriber<T> {
        /**
         * lateinit: reading it before onSubscribe has run throws.
         */
        lateinit var subscription: Subscription
        override fun onSubscribe(subscription: Subscription) {
            this.subscription = subscription
            log += "subscribed"
            // With the default of 0, nothing is requested here, and the test drives demand through
            // request.
            if (initial > 0) subscription.request(initial)
        }
        override fun onNext(value: T) { log += "next $value" }
        override fun onError(error: Throwable) { log += "error ${error.javaClass.simpleName}: ${error.message}" }
        override fun onComplete() { log += "complete" }
        fun request(n: Long) = subscription.request(n)
    }

    /** A source that emits its items only as they are requested, then completes. */
    private class Source<T>(private vararg val items: T) : Publisher<T> {
        /**
         * Every request amount in arrival order, used to check what demand an operator forwarded.
         */
        val requests = mutableListOf<Long>()
        /**
         * Shared by every subscription to this source and never reset.
         */
        var cancelled = false
        override fun subscribe(subscriber: Subscriber<in T>) {
            var index = 0
            // Kept per subscription, so each subscriber starts at the first item with no demand.
            var demand = 0L
            subscriber.onSubscribe(object : Subscription {
                override fun request(n: Long) {
                    requests += n
                    demand += n
                    // Emits while demand lasts: items (1, 2) with request(5) emit both and leave 3
                    // unused.
                    while (demand > 0 && index < items.size && !cancelled) {
                        demand--
                        subscriber.onNext(items[index++])
                    }
                    // Bumping index past size makes completion fire only once, even if more
                    // requests arrive. A source with no items completes on its first request.
                    if (index == items.size && !cancelled) { index++; subscriber.onComplete() }
                }
                override fun cancel() { cancelled = true }
            })
        }
    }

    @Test
    fun concatRunsThePublishersOneAfterAnotherAsItemsAreRequested() {
        val first = Source(1, 2)
        val second = Source(3)
        val out = Recorder<Int>()
        FlowConcatArray(arrayOf<Publisher<out Int>>(first, second)).subscribe(out)
        // Two requested and two delivered by first; second has not yet been asked for anything, so
        // its request list stays empty.
        out.request(2)
        assertEquals(listOf("subscribed", "next 1", "next 2"), out.log)
        assertEquals(listOf<Long>(), second.requests)
        // The one extra request reaches second as exactly 1, and the two sources' completions
        // become a single complete.
        out.request(1)
        assertEquals(listOf("subscribed", "next 1", "next 2", "next 3", "complete"), out.log)
        assertEquals(listOf(1L), second.requests)
        // No publisher at all completes at once.
        val none = Recorder<Int>()
        FlowConcatArray(arrayOf<Publisher<out Int>>()).subscribe(none)
        assertEquals(listOf("subscribed", "complete"), none.log)
    }

    @Test
    fun switchesOnEmptyOrOnErrorTakeOverTheDemandStillOwed() {
        // An empty source switches to the produced publisher, which gets the 3 items asked for.
        val produced = Source("b")
        val empty = Recorder<String>(initial = 3)
        // The initial 3 is requested before the switch, so produced.requests shows it passed on
        // unchanged.
        FlowConcatDefer(EmptyFlow<String>()) { produced }.subscribe(empty)
        assertEquals(listOf("subscribed", "next b", "complete"), empty.log)
        assertEquals(listOf(3L), produced.requests)
        // A source with items never calls the producer.
        val full = Recorder<String>(initial = 5)
        FlowConcatDefer(Source("a")) { throw AssertionError("not called") }.subscribe(full)
        assertEquals(listOf("subscribed", "next a", "complete"), full.log)

        // On the first error the mapped publisher goes on: 5 asked, 2 given, 3 owed.
        val failing = FlowConcatArray(arrayOf<Publisher<out String>>(Source("x", "y"), ErrorFlow { IOException("offline") }))
        val fallback = Source("cached")
        val resumed = Recorder<String>(initial = 5)
        // The mapper receives the exact exception built by ErrorFlow's supplier.
        FlowOnErrorResume(failing) { e -> assertEquals("offline", e.message); fallback }.subscribe(resumed)
        assertEquals(listOf("subscribed", "next x", "next y", "next cached", "complete"), resumed.log)
        assertEquals(listOf(3L), fallback.requests)
    }

    @Test
    fun lifecycleActionsEmptyErrorAndRunOnRequestFlowsAndTheFunctions() {
        val log = mutableListOf<String>()
        val out = Recorder<Int>(log, initial = 1)
        // The single shared log shows the subscribe action running before the subscriber's
        // onSubscribe, and the terminate action running before complete reaches it.
        DoOnFlow(Source(7), { log += "on subscribe" }, { log += "on terminate" }).subscribe(out)
        assertEquals(listOf("on subscribe", "subscribed", "next 7", "on terminate", "complete"), log)

        // EmptyFlow and ErrorFlow signal at subscription with no request at all: these Recorders
        // never ask for anything.
        val empty = Recorder<Any>()
        EmptyFlow<Any>().subscribe(empty)
        assertEquals(listOf("subscribed", "complete"), empty.log)

        val error = Recorder<Any>()
        ErrorFlow<Any> { IOException("no fill") }.subscribe(error)
        assertEquals(listOf("subscribed", "error IOException: no fill"), error.log)

        // The action waits for a request, runs once, and the flow completes once.
        var runs = 0
        val action = Recorder<Any>()
        RunOnRequestFlow<Any> { runs++ }.subscribe(action)
        assertEquals(0, runs)
        action.request(1)
        action.request(1)
        // The second request finds the action already run and adds no second complete.
        assertEquals(1, runs)
        assertEquals(listOf("subscribed", "complete"), action.log)

        FlowFunctions.emptyAction().invoke()
        FlowFunctions.noopConsumer<String>().invoke("ignored")
        val item = Any()
        assertSame(item, FlowFunctions.identity<Any>().apply(item))
    }

    @Test
    fun invalidRequestsAnswerAnErrorAndCancelStopsTheFlow() {
        val zero = Recorder<Int>()
        FlowConcatArray(arrayOf<Publisher<out Int>>(Source(1))).subscribe(zero)
        // Zero demand breaks the rule that requests be positive; the operator reports this through
        // onError instead of throwing.
        zero.request(0)
        assertEquals(listOf("subscribed", "error IllegalArgumentException: n > 0 required but it was 0"), zero.log)
        var runs = 0
        val negative = Recorder<Any>()
        RunOnRequestFlow<Any> { runs++ }.subscribe(negative)
        // A negative request also ends in an error and never runs the action.
        negative.request(-1)
        assertEquals(0, runs)
        assertEquals("error IllegalArgumentException: n > 0 required but it was -1", negative.log.last())

        val source = Source(1, 2, 3)
        val cancelled = Recorder<Int>()
        FlowOnErrorResume(source) { Source(9) }.subscribe(cancelled)
        cancelled.request(1)
        // Cancelling after one item reaches the upstream Source, so the later request(5) emits
        // nothing and no fallback is used.
        cancelled.subscription.cancel()
        cancelled.request(5)
        assertTrue(source.cancelled)
        assertEquals(listOf("subscribed", "next 1"), cancelled.log)
        val concat = Source(1, 2)
        val concatOut = Recorder<Int>()
        FlowConcatArray(arrayOf<Publisher<out Int>>(concat)).subscribe(concatOut)
        // Cancelling before any request still reaches the single inner publisher.
        concatOut.subscription.cancel()
        assertTrue(concat.cancelled)
        val cancelledAction = Recorder<Any>()
        RunOnRequestFlow<Any> { runs++ }.subscribe(cancelledAction)
        // Cancelling before the first request means the action never runs and no terminal signal
        // is sent.
        cancelledAction.subscription.cancel()
        cancelledAction.request(1)
        assertEquals(0, runs)
        assertEquals(listOf("subscribed"), cancelledAction.log)
    }

    @Test
    fun failingActionsProducersAndMappersEndTheFlowWithTheirError() {
        // A failing terminate action replaces the terminal signal; a failing subscribe action ends at once.
        val terminate = Recorder<Int>(initial = 1)
        DoOnFlow(Source(1), {}, { throw IOException("terminate") }).subscribe(terminate)
        // The item arrives first, and then the terminate failure arrives in place of complete.
        assertEquals(listOf("subscribed", "next 1", "error IOException: terminate"), terminate.log)
        val subscribe = Recorder<Int>(initial = 1)
        // onSubscribe still reaches the subscriber first, then the error; no item is delivered,
        // despite initial 1.
        DoOnFlow(Source(1), { throw IOException("subscribe") }, {}).subscribe(subscribe)
        assertEquals(listOf("subscribed", "error IOException: subscribe"), subscribe.log)

        val producer = Recorder<Int>(initial = 1)
        // The producer runs only because the source is empty, and its exception becomes the error
        // signal.
        FlowConcatDefer(EmptyFlow<Int>()) { throw IOException("producer") }.subscribe(producer)
        assertEquals(listOf("subscribed", "error IOException: producer"), producer.log)
        val errorProducer = Recorder<Int>()
        // The supplier's own exception is delivered in place of the error it was meant to build.
        ErrorFlow<Int> { throw IllegalStateException("callable") }.subscribe(errorProducer)
        assertEquals(listOf("subscribed", "error IllegalStateException: callable"), errorProducer.log)

        val mapper = Recorder<Int>(initial = 1)
        // The mapper's exception replaces the source error rather than adding to it.
        FlowOnErrorResume(ErrorFlow<Int> { IOException("source") }) { throw IOException("mapper") }.subscribe(mapper)
        assertEquals(listOf("subscribed", "error IOException: mapper"), mapper.log)
        // Only the first error is resumed: the fallback's own error goes downstream.
        val second = Recorder<Int>(initial = 1)
        FlowOnErrorResume(ErrorFlow<Int> { IOException("first") }) { ErrorFlow { IOException("second") } }.subscribe(second)
        assertEquals(listOf("subscribed", "error IOException: second"), second.log)
    }
}
