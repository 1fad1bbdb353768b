package api.data;

import app.activity.ScriptRunner;
import app.media.ClientErrorType;
import app.media.JsonUrlParser;
import app.media.Result2;
import app.ui.footer.Footer;
import app.ui.header.HeaderUiModel;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.hyprmx.android.sdk.utility.HyprMXProperties;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(bv = {1, 0, 3}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u000b\b`\u0018\u00002\u00020\u0001:\u0001$R\u0016\u0010\u0005\u001a\u00020\u00028&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004R\u0016\u0010\u0007\u001a\u00020\u00028&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0006\u0010\u0004R\u0016\u0010\u000b\u001a\u00020\b8&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\nR\u0018\u0010\u000f\u001a\u0004\u0018\u00010\f8&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000eR\u0018\u0010\u0011\u001a\u0004\u0018\u00010\u00028&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0010\u0010\u0004R\u0018\u0010\u0013\u001a\u0004\u0018\u00010\u00028&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0012\u0010\u0004R\u0016\u0010\u0017\u001a\u00020\u00148&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0015\u0010\u0016R\u0018\u0010\u0019\u001a\u0004\u0018\u00010\u00028&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0018\u0010\u0004R\u0016\u0010\u001d\u001a\u00020\u001a8&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001b\u0010\u001cR\u0018\u0010\u001f\u001a\u0004\u0018\u00010\u00028&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001e\u0010\u0004R\u0018\u0010!\u001a\u0004\u0018\u00010\u00028&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b \u0010\u0004R\u0016\u0010#\u001a\u00020\u00148&@&X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\"\u0010\u0016\u00a8\u0006%", d2 = {"Lcom/hyprmx/android/sdk/api/data/Ad;",
        "Ljava/io/Serializable;", "", "getId", "()Ljava/lang/String;", "id", "getType", "type",
        "Lcom/hyprmx/android/sdk/api/data/Orientation;", "getAllowedOrientation",
        "()Lcom/hyprmx/android/sdk/api/data/Orientation;", "allowedOrientation",
        "Lcom/hyprmx/android/sdk/api/data/CancellationDialog;", "getCancellationDialog",
        "()Lcom/hyprmx/android/sdk/api/data/CancellationDialog;", "cancellationDialog", "getCatalogFrameUrl",
        "catalogFrameUrl", "getDescription", "description", "", "getOfferInitiationTimeout", "()I",
        "offerInitiationTimeout", "getRewardToken", "rewardToken", "", "getShowCloseButton", "()Z", "showCloseButton",
        "getTitle", "title", "getUserAgent", "userAgent", "getWebviewTimeout", "webviewTimeout", "Companion",
        "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1, 4, 0})
public interface Ad extends Serializable {

    public static final Companion COMPANION = Companion.$$INSTANCE;

    @NotNull
    AdDisplay getAllowedOrientation();

    @Nullable
    AdExtras getCancellationDialog();

    @Nullable
    String getCatalogFrameUrl();

    @NotNull
    String getId();

    int getOfferInitiationTimeout();

    @Nullable
    String getRewardToken();

    boolean getShowCloseButton();

    @NotNull
    String getType();

    @Nullable
    String getUserAgent();

    int getWebviewTimeout();

    public static final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        @JvmStatic
        @NotNull
        public final Result2<Ad> parse(@NotNull String jsonString, boolean validateUrls, @NotNull ClientErrorControllerIf clientErrorController) {
            Intrinsics.checkParameterIsNotNull(jsonString, "jsonString");
            Intrinsics.checkParameterIsNotNull(clientErrorController, "clientErrorController");
            try {
                JSONObject json = new JSONObject(jsonString);
                String id = json.getString("id");
                String title = ScriptRunner.JsonHelper.Companion.optStringOrNull(json, "title");
                String description = ScriptRunner.JsonHelper.Companion.optStringOrNull(json, "description");
                String type = json.getString("type");
                JsonUrlParser urlParser = JsonUrlParser.INSTANCE;
                StringBuilder sb = new StringBuilder();
                sb.append((Object) HyprMXProperties.INSTANCE.getBaseUrl());
                sb.append((Object) "/embedded_offers/player");
                String catalogFrameUrl = urlParser.getUrl(json, "catalog_frame_url", sb.toString(), validateUrls, clientErrorController);
                String rewardToken = ScriptRunner.JsonHelper.Companion.optStringOrNull(json, "reward_token");
                boolean showCloseButton = json.optBoolean("show_close_button");
                int offerInitiationTimeout = json.optInt("offer_initiation_timeout_in_seconds", 8);
                String orientationValue = json.optString("allowed_orientation", "");
                Intrinsics.checkExpressionValueIsNotNull(orientationValue, "json.optString(FIELD_ALLOWED_ORIENTATION, \"\")");
                AdDisplay allowedOrientation = AdDisplay.Companion.fromString(orientationValue);
                int webviewTimeout = json.optInt("webview_timeout", 1200);
                AdExtras cancellationDialog = null;
                Result2<AdExtras> result = AdExtras.Companion.fromJson(ScriptRunner.JsonHelper.Companion.optStringOrNull(json, "cancellation_dialog"));
                if (result instanceof Result2.Success) {
                    cancellationDialog = (AdExtras) ((Result2.Success) result).value;
                }
                BasicAd basicAd = new BasicAd(id, title, description, type, catalogFrameUrl, rewardToken, showCloseButton, offerInitiationTimeout, allowedOrientation, webviewTimeout, cancellationDialog, ScriptRunner.JsonHelper.Companion.optStringOrNull(json, "user_agent"));
                Ad ad = basicAd;
                int typeHashCode = type.hashCode();
                if (typeHashCode != -1502805998) {
                    if (typeHashCode == 104156535 && type.equals("mraid")) {
                        ad = new PreloadedMraidAd(basicAd, json.optInt("preloaded_mraid_page_ready_timeout", offerInitiationTimeout), urlParser.getUrl(json, "preload_player_url", null, validateUrls, clientErrorController));
                    }
                } else if (type.equals("web_traffic")) {
                    boolean skipProscenium = json.optBoolean("skip_proscenium");
                    boolean skipThankYouScreen = json.optBoolean("skip_thank_you_screen");
                    HeaderUiModel header = HeaderUiModel.Companion.fromJson(json.optJSONObject("web_traffic_header"));
                    Footer footer = Footer.Companion.fromJson(json.optJSONObject("footer"));
                    if (footer.useHeaderBackgroundColor) {
                        footer.backgroundColor = header.backgroundColor;
                    }
                    ad = new ForwardingAd(basicAd, skipProscenium, skipThankYouScreen, header, footer);
                }
                return new Result2.Success<>(ad);
            } catch (RuntimeException e) {
                HyprMXLog.e("Exception was thrown parsing Ad: ", e);
                String message = e.getMessage();
                if (message == null) {
                    Intrinsics.throwNpe();
                }
                clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeJSONParsingFailure, message, 2);
                return new Result2.Failure("Runtime exception thrown while parsing ad", 0, e);
            } catch (JSONException e) {
                HyprMXLog.e("Exception was thrown parsing Ad: ", e);
                String message = e.getMessage();
                if (message == null) {
                    Intrinsics.throwNpe();
                }
                clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeJSONParsingFailure, message, 2);
                return new Result2.Failure("JSON Exception thrown while parsing ad", 0, e);
            }
        }
    }
}
