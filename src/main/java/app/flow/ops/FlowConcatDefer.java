package app.flow.ops;

import androidx.annotation.NonNull;

import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.FlowPlugins;
import com.smaato.sdk.flow.Publisher;
import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits the source, and only if it completes without any item, continues with the publisher the
 * producer returns. The producer is called at most once.
 */
public final class FlowConcatDefer<T> extends Flow<T> {

	private final Publisher<T> source;
	private final Callable<? extends Publisher<? extends T>> producer;

	public FlowConcatDefer(Publisher<T> source, Callable<? extends Publisher<? extends T>> producer) {
		this.source = source;
		this.producer = producer;
	}

	@Override
	public final void subscribeActual(@NonNull Subscriber<? super T> s) {
		Objects.requireNonNull(s, "'s' specified as non-null is null");
		source.subscribe(new ConcatDeferSubscriber<T>(s, producer));
	}

	public static final class ConcatDeferSubscriber<T> implements Subscriber<T>, Subscription {

		private final Subscriber<? super T> downstream;

		private final Callable<? extends Publisher<? extends T>> producer;

		/**
		 * Holds the sentinel until the first onSubscribe, which is how onSubscribe tells the
		 * source apart from the produced publisher.
		 */
		private final AtomicReference<Subscription> upstream = new AtomicReference<>(FlowUtils.CANCELLED);

		private volatile boolean cancelled;

		private volatile boolean emitted;

		private volatile boolean switched;

		private volatile boolean done;

		private final AtomicLong requested = new AtomicLong();

		public ConcatDeferSubscriber(Subscriber<? super T> downstream, Callable<? extends Publisher<? extends T>> producer) {
			this.downstream = downstream;
			this.producer = producer;
		}

		@Override
		public final void cancel() {
			if (!cancelled && !done) {
				FlowUtils.cancel(this.upstream);
				cancelled = true;
			}
		}

		@Override
		public final void onComplete() {
			if (!cancelled && !done) {
				// the source completed without items: continue with the produced publisher once
				if (!switched && !emitted) {
					// Set before the producer is called, so the produced publisher's completion
					// ends the stream instead of switching again.
					switched = true;

					Publisher<? extends T> p;

					try {
						p = producer.call();
					} catch (Throwable t) {
						ErrorReporter.throwIfFatal(t);
						FlowUtils.cancel(this.upstream);
						this.downstream.onError(t);
						return;
					}

					p.subscribe(this);
				} else {
					this.downstream.onComplete();

					done = true;
				}
			}
		}

		@Override
		public final void onError(@NonNull Throwable e) {
			Objects.requireNonNull(e, "'e' specified as non-null is null");
			if (!cancelled && !done) {
				this.downstream.onError(e);

				done = true;
			} else {
				FlowPlugins.onError(e);
			}
		}

		@Override
		public final void onNext(@NonNull T value) {
			Objects.requireNonNull(value, "'value' specified as non-null is null");
			if (!cancelled && !done) {
				FlowUtils.produced(requested, 1L);

				this.downstream.onNext(value);

				this.emitted = true;
			}
		}

		@Override
		public final void onSubscribe(@NonNull Subscription s) {
			Objects.requireNonNull(s, "'s' specified as non-null is null");

			Subscription current = this.upstream.get();
			// A subscription being replaced is cancelled first.
			if (FlowUtils.CANCELLED != current) {
				current.cancel();
			}

			if (this.upstream.compareAndSet(current, s)) {
				// Only the first subscription is passed downstream. A later one takes over the
				// demand still outstanding: 3 requested and the source completing empty gives
				// request(3) to the produced publisher.
				if (FlowUtils.CANCELLED == current) {
					downstream.onSubscribe(this);
				} else {
					// With no demand left, the produced publisher waits for the next request.
					if (requested.get() <= 0L) {
						return;
					}

					s.request(requested.get());
				}
			}
		}

		@Override
		public final void request(long n) {
			if (FlowUtils.validate(downstream, n)) {
				// The total is kept as well as forwarded, so a switch can re-request the unmet
				// part.
				FlowUtils.add(requested, n);

				this.upstream.get().request(n);
			}
		}

	}
}
