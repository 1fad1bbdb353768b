/*
 * Describes a web traffic offer and validates it while parsing JSON. The parser checks required
 * fields in a fixed order: viewing ID, completion URL, minimum visit time, then maximum page load
 * wait. It returns a failure with its own message at the first field that is missing or out of
 * range. URLs are parsed one by one through WebTrafficUrl's parser and collected into the result.
 */
package api.data;

import app.media.Result;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: Represents a web traffic offer parsed from JSON.
 */
public final class WebTrafficObject {
    @NotNull
    public final String completionUrl;
    @NotNull
    public final String viewingId;
    /**
     * Positive when built by the parser, which rejects zero or less.
     */
    public final int minimumVisitTimeInSeconds;
    public final int maximumPageLoadWaitTimeInSeconds;
    @NotNull
    public final List<WebTrafficUrl> urls;
    public static final WebTrafficObject.WebTrafficObjectParser PARSER = new WebTrafficObject.WebTrafficObjectParser();
    public WebTrafficObject(@NotNull String completionUrl, @NotNull String viewingId, int minimumVisitTimeInSeconds, int maximumPageLoadWaitTimeInSeconds,@NotNull List<WebTrafficUrl> urls) {
        super();
        this.completionUrl = completionUrl;
        this.viewingId = viewingId;
        this.minimumVisitTimeInSeconds = minimumVisitTimeInSeconds;
        this.maximumPageLoadWaitTimeInSeconds = maximumPageLoadWaitTimeInSeconds;
        this.urls = urls;
    }

    public static final class WebTrafficObjectParser {

        @NotNull
        public final Result<WebTrafficObject> parse(@Nullable String offerData) {
            // Null gets code 0, the same code as a JSON syntax error below.
            if (offerData == null) {
                return new Result.Failure("Webtraffic offer has no json to parse", 0, null);
            }
            try {
                JSONObject jsonObject = new JSONObject(offerData);
                // getString throws on a missing key, so an absent viewing_id becomes the JSON
                // failure, while an empty one gets code 1.
                String viewingId = jsonObject.getString("viewing_id");
                if (viewingId.length() == 0) {
                    return new Result.Failure("Webtraffic Viewing ID invalid", 1, null);
                }

                String completionUrl = jsonObject.getString("completion_url");
                if (completionUrl.length() == 0) {
                    return new Result.Failure("Webtraffic completion url is empty", 2, null);
                }

                // optInt returns 0 for a missing or non-numeric value, so those cases fail the
                // check below; for example "abc" gives 0 and is rejected.
                int minimumVisitTime = jsonObject.optInt("minimum_visit_time_in_seconds");
                if (minimumVisitTime <= 0) {
                    return new Result.Failure("Webtraffic minimum visit wait time is invalid", 5, null);
                }

                int maximumPageLoadWait = jsonObject.optInt("maximum_page_load_wait_time_in_seconds");
                if (maximumPageLoadWait <= 0) {
                    return new Result.Failure("Webtraffic maximum page load wait time is invalid", 5, null);
                }

                ArrayList urlList = new ArrayList<>();
                JSONArray urlJsonArray = jsonObject.optJSONArray("urls");
                if (urlJsonArray != null) {
                    int length = urlJsonArray.length();
                    for (int i = 0; i < length; ++i) {
                        // URLs that fail to parse are skipped.
                        Result webTrafficUrlResult = WebTrafficUrl.PARSER.parse(urlJsonArray.getString(i));
                        if (webTrafficUrlResult instanceof Result.Success) {
                            urlList.add(((Result.Success) webTrafficUrlResult).value);
                        }
                    }
                }

                return new Result.Success<>(new WebTrafficObject(completionUrl, viewingId, minimumVisitTime, maximumPageLoadWait, urlList));
            } catch (JSONException e) {
                return new Result.Failure("JSON Exception parsing webtraffic offer", 0, e);
            }
        }

        private WebTrafficObjectParser() {
        }
    }
}
