/*
 * Turns an ad JSON string into an Ad and defines the getters every ad exposes. Companion.parse
 * reads the common fields into a BasicAd. Then, depending on the "type" string, it may wrap that
 * BasicAd in a PreloadedMraidAd or a ForwardingAd, which add type-specific settings. Parsing
 * errors never escape: they are logged, reported to the client error controller and returned as a
 * Result.Failure, so callers only branch on Success or Failure.
 */
package api.data;

import app.activity.ScriptRunner;
import app.media.ClientErrorType;
import app.media.JsonUrlParser;
import app.media.Result;
import app.ui.footer.Footer;
import app.ui.header.HeaderUiModel;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.hyprmx.android.sdk.utility.HyprMXProperties;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view of a parsed ad; it is Serializable, so each implementation and the values it
 * holds must be serializable for serialization to succeed.
 */
public interface Ad extends Serializable {

    /**
     * Same object as Companion.INSTANCE, so Ad.COMPANION.parse and the static Ad.parse run the
     * same code.
     */
    public static final Companion COMPANION = Companion.INSTANCE;

    @NotNull
    Orientation getAllowedOrientation();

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

    /** The Kotlin callers' form of Companion.parse. */
    @NotNull
    static Result<Ad> parse(@NotNull String jsonString, boolean validateUrls, @NotNull ClientErrorControllerIf clientErrorController) {
        return Companion.INSTANCE.parse(jsonString, validateUrls, clientErrorController);
    }

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        @JvmStatic
        @NotNull
        public final Result<Ad> parse(@NotNull String jsonString, boolean validateUrls, @NotNull ClientErrorControllerIf clientErrorController) {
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
                sb.append(HyprMXProperties.INSTANCE.getBaseUrl());
                sb.append("/embedded_offers/player");
                // The third argument is the default handed to JsonUrlParser.getUrl for this key:
                // the configured base URL followed by "/embedded_offers/player"; validateUrls and
                // the error controller are passed through unchanged.
                String catalogFrameUrl = urlParser.getUrl(json, "catalog_frame_url", sb.toString(), validateUrls, clientErrorController);
                String rewardToken = ScriptRunner.JsonHelper.Companion.optStringOrNull(json, "reward_token");
                boolean showCloseButton = json.optBoolean("show_close_button");
                int offerInitiationTimeout = json.optInt("offer_initiation_timeout_in_seconds", 8);
                String orientationValue = json.optString("allowed_orientation", "");
                Intrinsics.checkExpressionValueIsNotNull(orientationValue, "json.optString(FIELD_ALLOWED_ORIENTATION, \"\")");
                // An absent key reaches Orientation.fromString as the empty string, never as null.
                Orientation allowedOrientation = Orientation.Companion.fromString(orientationValue);
                int webviewTimeout = json.optInt("webview_timeout", 1200);
                AdExtras cancellationDialog = null;
                // Any result other than Success leaves cancellationDialog null, and the ad is
                // still built.
                Result<AdExtras> result = AdExtras.Companion.fromJson(ScriptRunner.JsonHelper.Companion.optStringOrNull(json, "cancellation_dialog"));
                if (result instanceof Result.Success) {
                    cancellationDialog = (AdExtras) ((Result.Success) result).value;
                }
                BasicAd basicAd = new BasicAd(id, title, description, type, catalogFrameUrl, rewardToken, showCloseButton, offerInitiationTimeout, allowedOrientation, webviewTimeout, cancellationDialog, ScriptRunner.JsonHelper.Companion.optStringOrNull(json, "user_agent"));
                Ad ad = basicAd;
                // The hash comparison only picks which equals() test runs; equals() decides, and
                // any type other than "mraid" or "web_traffic" keeps the plain BasicAd.
                int typeHashCode = type.hashCode();
                if (typeHashCode != -1502805998) {
                    if (typeHashCode == 104156535 && type.equals("mraid")) {
                        // The page-ready timeout defaults to the offer initiation timeout already
                        // read, and preload_player_url is given a null default.
                        ad = new PreloadedMraidAd(basicAd, json.optInt("preloaded_mraid_page_ready_timeout", offerInitiationTimeout), urlParser.getUrl(json, "preload_player_url", null, validateUrls, clientErrorController));
                    }
                } else if (type.equals("web_traffic")) {
                    boolean skipProscenium = json.optBoolean("skip_proscenium");
                    boolean skipThankYouScreen = json.optBoolean("skip_thank_you_screen");
                    HeaderUiModel header = HeaderUiModel.Companion.fromJson(json.optJSONObject("web_traffic_header"));
                    Footer footer = Footer.Companion.fromJson(json.optJSONObject("footer"));
                    // The header colour is copied here, after both header and footer are parsed,
                    // so the ForwardingAd receives the resolved footer colour.
                    if (footer.useHeaderBackgroundColor) {
                        footer.backgroundColor = header.backgroundColor;
                    }
                    ad = new ForwardingAd(basicAd, skipProscenium, skipThankYouScreen, header, footer);
                }
                return new Result.Success<>(ad);
            } catch (RuntimeException e) {
                // Runtime failures from the helpers and JSON errors are handled the same way:
                // logged, sent once as a JSON-parsing client error, then returned as a Failure
                // with code 0 that carries the exception.
                HyprMXLog.e("Exception was thrown parsing Ad: ", e);
                String message = e.getMessage();
                // getMessage() can be null, so toString() keeps the reported text non-null.
                if (message == null) {
                    message = e.toString();
                }
                clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeJSONParsingFailure, message, 2);
                return new Result.Failure("Runtime exception thrown while parsing ad", 0, e);
            } catch (JSONException e) {
                HyprMXLog.e("Exception was thrown parsing Ad: ", e);
                String message = e.getMessage();
                if (message == null) {
                    message = e.toString();
                }
                clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeJSONParsingFailure, message, 2);
                return new Result.Failure("JSON Exception thrown while parsing ad", 0, e);
            }
        }
    }
}
