/*
 * Provides preload parameters through the Kotlin continuation form. It hands itself to the
 * PreloadParameters default implementation as the receiver.
 */
package app.parameters;

import app.cache.preload.CacheControllerIf;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Its method defers to the interface's default implementation; this class adds no logic of its
 * own.
 */
public final class CacheParameterCollector implements PreloadParameters {
    @NotNull
    public final CacheControllerIf cacheController;

    public CacheParameterCollector(@NotNull CacheControllerIf cacheController) {
        Intrinsics.checkParameterIsNotNull(cacheController, "cacheController");
        this.cacheController = cacheController;
    }

    @Override
    @Nullable
    public Object getParameters(@NotNull kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        // The Object return may be the JSONObject itself or a sign that the call suspended, as the
        // continuation form allows.
        return PreloadParameters.DefaultImpls.getParameters(this, continuation);
    }

}
