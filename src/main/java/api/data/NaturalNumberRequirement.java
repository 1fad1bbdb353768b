/*
 * Forwards name and title to a wrapped RequiredInformation and adds a hint, min and max bounds,
 * and an invalid-answer message. Companion.fromJson fills all four of these from JSON and supplies
 * a default for each.
 */
package api.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class NaturalNumberRequirement implements RequiredInformation {

    public static final Companion Companion = new Companion(null);

    @NotNull
    public final String hint;

    @NotNull
    public final String invalidAnswerMsg;
    /**
     * Bounds are stored as given; nothing here checks that min <= max or whether an answer falls
     * between them.
     */
    public final int max;
    public final int min;

    /**
     * Delegate for name and title; fromJson makes it a BasicRequiredInfo.
     */
    public final RequiredInformation requiredInfo;

    public NaturalNumberRequirement(@NotNull RequiredInformation requiredInfo, @NotNull String hint, int min, int max, @NotNull String invalidAnswerMsg) {
        Intrinsics.checkParameterIsNotNull(requiredInfo, "requiredInfo");
        Intrinsics.checkParameterIsNotNull(hint, "hint");
        Intrinsics.checkParameterIsNotNull(invalidAnswerMsg, "invalidAnswerMsg");
        this.requiredInfo = requiredInfo;
        this.hint = hint;
        this.min = min;
        this.max = max;
        this.invalidAnswerMsg = invalidAnswerMsg;
    }

    @Override
    @NotNull
    public String getName() {
        return this.requiredInfo.getName();
    }

    @Override
    @NotNull
    public String getTitle() {
        return this.requiredInfo.getTitle();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        @NotNull
        public final NaturalNumberRequirement fromJson(@NotNull JSONObject jsonObject) throws JSONException {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            String title = jsonObject.getString("Title");
            String name = jsonObject.getString("Name");
            String hint = jsonObject.optString("hint", "-");
            int min = jsonObject.optInt("min", 0);
            int max = jsonObject.optInt("max", 199);
            String invalidAnswerMessage = jsonObject.optString("invalid_answer_message", "Please enter a number between " + min + " and " + max + ".");
            Intrinsics.checkExpressionValueIsNotNull(title, "title");
            Intrinsics.checkExpressionValueIsNotNull(name, "name");
            BasicRequiredInfo basicRequiredInfo = new BasicRequiredInfo(title, name);
            Intrinsics.checkExpressionValueIsNotNull(hint, "hint");
            Intrinsics.checkExpressionValueIsNotNull(invalidAnswerMessage, "invalidAnswerMessage");
            return new NaturalNumberRequirement(basicRequiredInfo, hint, min, max, invalidAnswerMessage);
        }
    }
}
