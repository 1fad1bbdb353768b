/*
 * Wraps one request context string as a single-key JSON object. For example, "banner" becomes
 * {"context":"banner"}. The result is returned at once without suspending.
 */
package app.parameters;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class RequestContextParameterCollector implements ParameterCollectorIf {
    public final String requestContext;

    public RequestContextParameterCollector(@NotNull String requestContext) {
        Intrinsics.checkParameterIsNotNull(requestContext, "requestContext");
        this.requestContext = requestContext;
    }

    @Override
    @Nullable
    public Object getParameters(@NotNull kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        try {
            JSONObject parameters = new JSONObject();
            // The key is fixed and the value was checked non-null in the constructor.
            parameters.put("context", this.requestContext);
            return parameters;
        } catch (Throwable e) {
            // The original throwable is rethrown unchanged and unwrapped.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked at run time, so the caller's throwable passes through as is.
        throw (T) thrown;
    }
}
