/*
 * Holds one impression URL. A single shared parser turns a JSON array of objects into impressions,
 * using each object's "value" string and keeping array order.
 */
package app.parameters.vast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;

public final class HyprVastImpression {
    /**
     * One shared parser serves all callers. The marker argument is ignored.
     */
    public static final ImpressionParser parser = new ImpressionParser(null);
    @NotNull
    public final String url;

    public HyprVastImpression(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.url = url;
    }

    public static final class ImpressionParser {
        public ImpressionParser(DefaultConstructorMarker marker) {
        }

        @NotNull
        public final List<HyprVastImpression> parseImpressions(@Nullable JSONArray impressionsArray) throws JSONException {
            List<HyprVastImpression> impressions = new ArrayList<>();
            int lastIndex;
            if (impressionsArray != null) {
                // For an array of 3, lastIndex is 2. The loop reads indexes 0, 1 and 2, and
                // returns after index 2.
                lastIndex = impressionsArray.length() - 1;
            } else {
                lastIndex = -1;
            }

            // For a null or empty array, lastIndex is -1, so the loop is skipped.
            if (lastIndex >= 0) {
                int index = 0;
                while (true) {
                    if (impressionsArray == null) {
                        Intrinsics.throwNpe();
                    }
                    String url = impressionsArray.getJSONObject(index).getString("value");
                    Intrinsics.checkExpressionValueIsNotNull(url, "item.getString(FIELD_URL)");
                    impressions.add(new HyprVastImpression(url));
                    if (index == lastIndex) {
                        return impressions;
                    }
                    index++;
                }
            }

            return impressions;
        }

    }
}
