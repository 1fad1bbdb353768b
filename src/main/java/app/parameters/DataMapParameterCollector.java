/*
 * Turns a fixed string map into a JSON object of parameters. The result is returned at once and
 * the continuation is never used.
 */
package app.parameters;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class DataMapParameterCollector implements ParameterCollectorIf {
    @NotNull
    public final Map<String, String> requiredDataMap;

    public DataMapParameterCollector(@NotNull Map<String, String> requiredDataMap) {
        Intrinsics.checkParameterIsNotNull(requiredDataMap, "requiredDataMap");
        this.requiredDataMap = requiredDataMap;
    }

    @Override
    @Nullable
    public Object getParameters(@NotNull kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        // A new JSONObject is built from the map on each call. Later changes to the map therefore
        // show up in later results, and an empty map gives {}.
        return new JSONObject(this.requiredDataMap);
    }
}
