package app.parameters.vast;

import g.a0;
import g.k2.v.f0;
import g.k2.v.u;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@a0(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\b\u0018\u00002\u00020\u0001:\u0001\tB\u000f\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0007\u0010\bR\u0019\u0010\u0003\u001a\u00020\u00028\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\n"},
        d2 = {"Lcom/hyprmx/android/sdk/model/vast/HyprVastImpression;", "", "", "url", "Ljava/lang/String;", "getUrl", "()Ljava/lang/String;", "<init>", "(Ljava/lang/String;)V", "Companion", "HyprMX-Mobile-Android-SDK_release"},
        mv = {1, 4, 0}
)
public final class HyprVastImpression {
    public static final ImpressionParser parser = new ImpressionParser((u)null);
    @j.b.a.d_2
    public final String url;

    public HyprVastImpression(@j.b.a.d_2 String url) {
        f0.q(url, "url");
        this.url = url;
    }

    public static final class ImpressionParser {
        public ImpressionParser(u marker) {
        }

        @j.b.a.d_2
        public final List<HyprVastImpression> parseImpressions(@j.b.a.e_2 JSONArray impressionsArray) throws JSONException {
            List<HyprVastImpression> impressions = new ArrayList<>();
            int lastIndex;
            if (impressionsArray != null) {
                lastIndex = impressionsArray.length() - 1;
            } else {
                lastIndex = -1;
            }

            if (lastIndex >= 0) {
                int index = 0;
                while (true) {
                    if (impressionsArray == null) {
                        f0.L();
                    }
                    String url = impressionsArray.getJSONObject(index).getString("value");
                    f0.h(url, "item.getString(FIELD_URL)");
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
