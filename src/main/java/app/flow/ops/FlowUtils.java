/*
 * Shared plumbing for reactive-stream operators: a do-nothing Subscription used as a terminal
 * marker, atomic cancellation of an upstream reference, request validation, and lock-free demand
 * counting. An operator keeps its upstream in an AtomicReference and cancels through cancel(), so
 * every later cancel finds CANCELLED and does nothing. Demand lives in an AtomicLong that add()
 * raises on request and produced() lowers after items are emitted.
 */
package app.flow.ops;

import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscription helpers of the flow operators: the cancelled sentinel, request checks and demand
 * counting (Long.MAX_VALUE is unbounded demand).
 */
final class FlowUtils {

    /**
     * Compared by identity; its request and cancel do nothing, so handing it out or cancelling it
     * again has no effect.
     */
    static final Subscription CANCELLED = new Subscription() {
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
        }
    };

    private FlowUtils() {
    }

    static void cancel(AtomicReference<Subscription> upstream) {
        // getAndSet swaps atomically, so among racing callers only the one that gets the real
        // subscription back cancels it; two threads cancelling at once cancel upstream a single
        // time.
        Subscription current = upstream.getAndSet(CANCELLED);
        if (current != CANCELLED) {
            current.cancel();
        }
    }

    /** A request must ask for at least one item; otherwise the subscriber gets the error. */
    static boolean validate(Subscriber<?> subscriber, long n) {
        if (n <= 0L) {
            subscriber.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    static void add(AtomicLong requested, long n) {
        long current;
        long next;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return;
            }
            next = current + n;
            // A sum past Long.MAX_VALUE wraps negative, so it is clamped to unbounded; e.g.
            // MAX_VALUE - 1 plus 5 becomes MAX_VALUE.
            if (next < 0L) {
                next = Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(current, next));
    }

    static void produced(AtomicLong requested, long n) {
        long current;
        do {
            current = requested.get();
            // Unbounded demand is never lowered; otherwise n is subtracted in a compare-and-set
            // retry loop, e.g. 10 requested and 3 produced leaves 7.
            if (current == Long.MAX_VALUE) {
                return;
            }
        } while (!requested.compareAndSet(current, current - n));
    }

    /**
     * The subscriber gets the CANCELLED subscription first, so onSubscribe comes before onError as
     * the Reactive Streams rules require, and any request it then makes goes nowhere.
     */
    static void subscribeWithError(Subscriber<?> subscriber, Throwable error) {
        subscriber.onSubscribe(CANCELLED);
        subscriber.onError(error);
    }
}
