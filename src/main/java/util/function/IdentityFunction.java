package util.function;

import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.fi.FunctionUtils;

/**
 * Identity {@link Function} implementation.
 */
public final class IdentityFunction implements Function {

    /**
     * A single shared instance; it holds no state.
     */
    public static final IdentityFunction INSTANCE  = new IdentityFunction();

    @Override
    public Object apply(Object object) {
        // The result of this call is not used; the argument itself is returned.
        FunctionUtils._lambda$identity$2(object);
        return object;
    }
}
