package app.flow.ops;

import androidx.annotation.NonNull;

import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.FlowPlugins;
import com.smaato.sdk.flow.Function1;
import com.smaato.sdk.flow.Publisher;
import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits the source. On its first error, continues with the publisher the mapper builds from that
 * error instead of failing.
 */
public final class FlowOnErrorResume<T> extends Flow<T> {

	private final Publisher<T> source;
	private final Function1<? super Throwable, ? extends Publisher<? extends T>> mapper;

	public FlowOnErrorResume(Publisher<T> source, Function1<? super Throwable, ? extends Publisher<? extends T>> mapper) {
		this.source = source;
		this.mapper = mapper;
	}

	@Override
	public final void subscribeActual(@NonNull Subscriber<? super T> s) {
		Objects.requireNonNull(s, "'s' specified as non-null is null");
		source.subscribe(new OnErrorResumeSubscriber<>(s, mapper));
	}

	public static final class OnErrorResumeSubscriber<T> implements Subscriber<T>, Subscription {

		private final Subscriber<? super T> downstream;

		private final Function1<? super Throwable, ? extends Publisher<? extends T>> mapper;

		private final AtomicReference<Subscription> upstream = new AtomicReference<>(FlowUtils.CANCELLED);

		private volatile boolean cancelled;

		private volatile boolean done;

		private final AtomicLong requested = new AtomicLong();

		/**
		 * Non-null once a resume has happened. Any later error, including one from the fallback,
		 * is passed downstream.
		 */
		private volatile Throwable firstError;

		public OnErrorResumeSubscriber(Subscriber<? super T> downstream, Function1<? super Throwable, ? extends Publisher<? extends T>> mapper) {
			this.downstream = downstream;
			this.mapper = mapper;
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
				this.downstream.onComplete();

				this.done = true;
			}
		}

		@Override
		public final void onError(@NonNull Throwable t) {
			Objects.requireNonNull(t, "'e' specified as non-null is null");
			if (!cancelled && !done) {
				// only the first error is resumed; a second one goes downstream
				if (firstError != null) {
					this.downstream.onError(t);
					done = true;
					return;
				}

				firstError = t;

				Publisher<? extends T> p;

				try {
					p = mapper.apply(t);
				} catch (Throwable ex) {
					ErrorReporter.throwIfFatal(ex);
					FlowUtils.cancel(this.upstream);
					this.downstream.onError(ex);
					return;
				}

				p.subscribe(this);
			} else {
				FlowPlugins.onError(t);
			}
		}

		@Override
		public final void onNext(@NonNull T value) {
			Objects.requireNonNull(value, "'value' specified as non-null is null");
			if (!cancelled && !done) {
				this.downstream.onNext(value);

				// Counts delivered items so the fallback is asked only for what is still owed.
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

			// Only the first subscription goes downstream. On a resume the fallback gets the unmet
			// demand: 5 requested and 2 delivered before the error gives request(3). With none
			// left it waits for request.
			if (this.upstream.compareAndSet(current, s)) {
				if (FlowUtils.CANCELLED == current) {
					downstream.onSubscribe(this);
				} else {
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
				// Demand is recorded as well as forwarded, so the fallback can take it over.
				FlowUtils.add(requested, n);

				this.upstream.get().request(n);
			}
		}

	}
}
