/*
 * Wraps a RequiredInformation and forwards getName and getTitle to it, adding no fields of its
 * own. Companion.fromJson builds one from a JSON object.
 */
package api.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class DateRequirement implements RequiredInformation {

    public static final Companion Companion = new Companion(null);

    /**
     * Delegate that supplies name and title; fromJson always makes it a BasicRequiredInfo.
     */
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
