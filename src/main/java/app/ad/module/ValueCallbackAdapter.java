package app.ad.module;

import android.webkit.ValueCallback;

import kotlin.jvm.internal.Intrinsics;

//
// Adapter so a function can be passed in to be used as a callback.
//
public final class ValueCallbackAdapter implements ValueCallback {
    public final kotlin.jvm.functions.Function1 callback;

    public ValueCallbackAdapter(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // Each delivered value goes to callback unchanged. The result is checked for null, then dropped.
        Intrinsics.checkExpressionValueIsNotNull(callback.invoke(value), "invoke(...)");
    }
}
