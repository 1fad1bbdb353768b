package app.flow.ops;

import androidx.annotation.NonNull;

import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.FlowPlugins;
import com.smaato.sdk.flow.Publisher;
import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the sources one after another, each after the previous completes. An empty array
 * completes at once.
 */
public final class FlowConcatArray<T> extends Flow<T> {

	private final Publisher<? extends T>[] sources;

	public FlowConcatArray(Publisher<? extends T>[] sources) {
		this.sources = sources;
	}

	@Override
	public final void subscribeActual(@NonNull Subscriber<? super T> s) {
		Objects.requireNonNull(s, "'s' specified as non-null is null");
		ConcatArraySubscriber<T> subscriber = new ConcatArraySubscriber<>(s, sources);
		// Downstream gets the subscription before any source. The onComplete call then subscribes
		// to the first source.
		s.onSubscribe(subscriber);
		subscriber.onComplete();
	}

	public static final class ConcatArraySubscriber<T> implements Subscriber<T>, Subscription {

		private final Subscriber<? super T> downstream;

		private final Publisher<? extends T>[] sources;

		private final AtomicReference<Subscription> upstream = new AtomicReference<>(FlowUtils.CANCELLED);

		private volatile boolean cancelled;

		private volatile boolean done;

		private final AtomicInteger wip = new AtomicInteger();

		/**
		 * Index of the next source to subscribe. It is advanced only inside the drain loop.
		 */
		private volatile int currentIndex;

		private final AtomicLong requested = new AtomicLong();

		public ConcatArraySubscriber(Subscriber<? super T> downstream, Publisher<? extends T>[] sources) {
			this.downstream = downstream;
			this.sources = sources;
		}

		@Override
		public final void cancel() {
			FlowUtils.cancel(this.upstream);
			cancelled = true;
		}

		@Override
		public final void onComplete() {
			if (!cancelled && !done) {
				// subscribes to the next source; only one thread drains at a time
				if (wip.getAndIncrement() != 0) {
					return;
				}

				int index = currentIndex;
				int missed = 1;
				Publisher<? extends T>[] sources = this.sources;
				do {

					if (index == sources.length) {
						this.downstream.onComplete();
						return;
					}

					sources[index].subscribe(this);

					index = ++currentIndex;

					missed = wip.addAndGet(-missed);
				} while (missed != 0);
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
				this.downstream.onNext(value);

				FlowUtils.produced(requested, 1L);
			}
		}

		@Override
		public final void onSubscribe(@NonNull Subscription s) {
			Objects.requireNonNull(s, "'s' specified as non-null is null");

			Subscription current = this.upstream.get();
			if (FlowUtils.CANCELLED != current) {
				current.cancel();
			}

			// Downstream already holds this subscription, so this only swaps sources and passes on
			// the outstanding demand, including any requested before the first source arrived.
			if (this.upstream.compareAndSet(current, s) && requested.get() > 0L) {
				s.request(requested.get());
			}
		}

		@Override
		public final void request(long n) {
			if (FlowUtils.validate(downstream, n)) {
				FlowUtils.add(requested, n);

				this.upstream.get().request(n);
			}
		}

	}
}
