package app.parameters;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import g.k2.v.f0;

import org.json.JSONObject;

/**
 * Sends the request context string as the single "context" parameter.
 */
public final class RequestContextParameterCollector implements ParameterCollectorIf {
    public final String requestContext;

    public RequestContextParameterCollector(@j.b.a.d_2 String requestContext) {
        f0.q(requestContext, "requestContext");
        this.requestContext = requestContext;
    }

    @Override
    @j.b.a.e_2
    public Object getParameters(@j.b.a.d_2 kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("context", this.requestContext);
            return parameters;
        } catch (Throwable e) {
            // The original exception is rethrown unchecked, so the signature needs no throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
