package api.data;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u000b\b\0\u0018\u00002\u00020\u0001:\u0001\fB\u000f\u0012\u0006\u0010\u0006\u001a\u00020\u0001\u00a2\u0006\u0004\b\n\u0010\u000bR\u0016\u0010\u0005\u001a\u00020\u00028\u0016@\u0016X\u0096\u0005\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0006\u001a\u00020\u00018\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0007R\u0016\u0010\t\u001a\u00020\u00028\u0016@\u0016X\u0096\u0005\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\u0004\u00a8\u0006\r", d2 = {"Lcom/hyprmx/android/sdk/api/data/DateRequirement;",
        "Lcom/hyprmx/android/sdk/api/data/RequiredInformation;", "", "getName", "()Ljava/lang/String;", "name",
        "requiredInfo", "Lcom/hyprmx/android/sdk/api/data/RequiredInformation;", "getTitle", "title", "<init>",
        "(Lcom/hyprmx/android/sdk/api/data/RequiredInformation;)V", "Companion", "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1,
        4, 0})
public final class DateRequirement implements RequiredInformation {

    public static final Companion Companion = new Companion(null);

    public final RequiredInformation requiredInfo;

    public DateRequirement(@NotNull RequiredInformation requiredInfo) {
        Intrinsics.checkParameterIsNotNull(requiredInfo, "requiredInfo");
        this.requiredInfo = requiredInfo;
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
        public final DateRequirement fromJson(@NotNull JSONObject jsonObject) throws JSONException {
            Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
            String title = jsonObject.getString("Title");
            String name = jsonObject.getString("Name");
            Intrinsics.checkExpressionValueIsNotNull(title, "title");
            Intrinsics.checkExpressionValueIsNotNull(name, "name");
            return new DateRequirement(new BasicRequiredInfo(title, name));
        }
    }
}
