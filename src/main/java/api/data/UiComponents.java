/*
 * Holds the no-ad and user info form models and builds them from an optional JSON string. The
 * parser falls back to each model's default for null input, a missing key or a JSONException, so
 * callers get a complete object on those paths instead of an error.
 */
package api.data;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: Contains the no-ad and user info form UI models.
 */
public final class UiComponents {
    @NotNull
    public final NoAd noAd;
    @NotNull
    public final UserInfoForm userInfoForm;
    public static final UiComponents.UiComponentsParser PARSER = new UiComponents.UiComponentsParser();

    public UiComponents(@NotNull NoAd noAd, @NotNull UserInfoForm userInfoForm) {
        super();
        this.noAd = noAd;
        this.userInfoForm = userInfoForm;
    }

    public static final class UiComponentsParser {
        @NotNull
        public final UiComponents parse(@Nullable String json) {
            // Null input returns both defaults without logging, unlike the invalid-JSON path
            // below.
            if (json == null) {
                return new UiComponents(NoAd.Companion.getDefault(), UserInfoForm.Companion.getDefault());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    UserInfoForm userInfoForm;
                    // Each key is checked on its own, so JSON holding only no_ad still gets a
                    // parsed no-ad model and a default form.
                    if (jsonObject.has("user_info_form")) {
                        userInfoForm = UserInfoForm.Companion.parse(jsonObject.getJSONObject("user_info_form"));
                    } else {
                        userInfoForm = UserInfoForm.Companion.getDefault();
                    }

                    NoAd noAd;
                    if (jsonObject.has("no_ad")) {
                        noAd = NoAd.Companion.parse(jsonObject.getJSONObject("no_ad"));
                    } else {
                        noAd = NoAd.Companion.getDefault();
                    }

                    return new UiComponents(noAd, userInfoForm);
                } catch (JSONException e) {
                    HyprMXLog.e("Exception parsing UI Components");
                    return new UiComponents(NoAd.Companion.getDefault(), UserInfoForm.Companion.getDefault());
                }

            }
        }

        private UiComponentsParser() {
        }
    }
}
