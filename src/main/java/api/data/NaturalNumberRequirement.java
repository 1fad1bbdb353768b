package api.data;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0010\b\n\u0002\b\u000e\b\0\u0018\u00002\u00020\u0001:\u0001\u0018B/\u0012\u0006\u0010\u0012\u001a\u00020\u0001\u0012\u0006\u0010\u0006\u001a\u00020\u0002\u0012\u0006\u0010\u0010\u001a\u00020\u000b\u0012\u0006\u0010\f\u001a\u00020\u000b\u0012\u0006\u0010\t\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0016\u0010\u0017R\u0016\u0010\u0005\u001a\u00020\u00028\u0016@\u0016X\u0096\u0005\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004R\u0019\u0010\u0006\u001a\u00020\u00028\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0006\u0010\u0007\u001a\u0004\b\b\u0010\u0004R\u0019\u0010\t\u001a\u00020\u00028\u0006@\u0006\u00a2\u0006\f\n\u0004\b\t\u0010\u0007\u001a\u0004\b\n\u0010\u0004R\u0019\u0010\f\u001a\u00020\u000b8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\f\u0010\r\u001a\u0004\b\u000e\u0010\u000fR\u0019\u0010\u0010\u001a\u00020\u000b8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0010\u0010\r\u001a\u0004\b\u0011\u0010\u000fR\u0016\u0010\u0012\u001a\u00020\u00018\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0012\u0010\u0013R\u0016\u0010\u0015\u001a\u00020\u00028\u0016@\u0016X\u0096\u0005\u00a2\u0006\u0006\u001a\u0004\b\u0014\u0010\u0004\u00a8\u0006\u0019", d2 = {"Lcom/hyprmx/android/sdk/api/data/NaturalNumberRequirement;",
        "Lcom/hyprmx/android/sdk/api/data/RequiredInformation;", "", "getName", "()Ljava/lang/String;", "name", "hint",
        "Ljava/lang/String;", "getHint", "invalidAnswerMsg", "getInvalidAnswerMsg", "", "max", "I", "getMax", "()I",
        "min", "getMin", "requiredInfo", "Lcom/hyprmx/android/sdk/api/data/RequiredInformation;", "getTitle", "title",
        "<init>", "(Lcom/hyprmx/android/sdk/api/data/RequiredInformation;Ljava/lang/String;IILjava/lang/String;)V",
        "Companion", "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1, 4, 0})
public final class NaturalNumberRequirement implements RequiredInformation {

    public static final Companion Companion = new Companion(null);

    @NotNull
    public final String hint;

    @NotNull
    public final String invalidAnswerMsg;
    public final int max;
    public final int min;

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
