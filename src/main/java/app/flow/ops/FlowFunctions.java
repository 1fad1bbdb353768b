package app.flow.ops;

import com.smaato.sdk.flow.Action0;
import com.smaato.sdk.flow.Action1;
import com.smaato.sdk.flow.Function1;

/**
 * Shared stateless instances. The unchecked casts hold because none of them depends on the type of
 * its argument.
 */
public abstract class FlowFunctions {

	private static final Action0 EMPTY_ACTION = () -> {};
	private static final Action1<?> NOOP_CONSUMER = o -> {};
	private static final Function1<?, ?> IDENTITY = FlowFunctions::identityThrowing;

	public static Action0 emptyAction() {
		return EMPTY_ACTION;
	}

	@SuppressWarnings("unchecked")
	public static <T> Action1<T> noopConsumer() {
		return (Action1<T>) NOOP_CONSUMER;
	}

	@SuppressWarnings("unchecked")
	public static <T> Function1<T, T> identity() {
		return (Function1<T, T>) IDENTITY;
	}

	public static Object identityThrowing(Object t) throws Throwable {
		return t;
	}

}
