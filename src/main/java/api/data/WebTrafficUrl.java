/*
 * Pairs a page URL with the scripts to run once it loads, and parses that pair from a JSON string
 * into a Result. Only url is required; on_page_load_js is optional and kept in array order.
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
 * @description: Represents a web traffic URL and the JavaScript to run when its page loads.
 */
public final class WebTrafficUrl {
    @NotNull
    public final String url;
    @NotNull
    public final List<String> onPageLoadJS;
    public static final WebTrafficUrl.WebTrafficUrlParser PARSER = new WebTrafficUrl.WebTrafficUrlParser();

    public WebTrafficUrl(@NotNull String url, @NotNull List<String> onPageLoadJS) {
        super();
        this.url = url;
        this.onPageLoadJS = onPageLoadJS;
    }

    public static final class WebTrafficUrlParser {

        @NotNull
        public final Result<WebTrafficUrl> parse(@Nullable String json) {
            // Empty text is caught here as code 0 before the JSONObject constructor would throw on
            // it.
            if (json == null || json.length() == 0) {
                return new Result.Failure("Webtraffic URL json is null or empty", 0, null);
            }

            Result result;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing url throws JSONException and becomes failure code 1.
                String url = jsonObject.getString("url");
                ArrayList<String> scripts = new ArrayList<>();
                JSONArray onPageLoadJSArray = jsonObject.optJSONArray("on_page_load_js");
                // A missing or non-array on_page_load_js leaves the script list empty; for example
                // {"url":"x"} gives one URL with no scripts.
                if (onPageLoadJSArray != null) {
                    int length = onPageLoadJSArray.length();
                    for (int i = 0; i < length; ++i) {
                        scripts.add(onPageLoadJSArray.getString(i));
                    }
                }

                WebTrafficUrl webTrafficUrl = new WebTrafficUrl(url, scripts);
                result = new Result.Success<>(webTrafficUrl);
            } catch (JSONException e) {
                // Code 1 separates malformed JSON from the null-or-empty case; WebTrafficObject's
                // parser only checks for success, so either code just drops this URL there.
                result = new Result.Failure("JSON Exception parsing Webtraffic URL.", 1, e);
            }

            return result;
        }

        private WebTrafficUrlParser() {
        }
    }
}
