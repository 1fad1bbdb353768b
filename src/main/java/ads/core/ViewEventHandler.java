/*
 * handleId takes an ad's context on load, and handleRect takes its new bounds on resize.
 */
package ads.core;

import android.graphics.Rect;

public interface ViewEventHandler extends RequestSpec {
    void handleId(AdContext adContext);

    void handleRect(AdContext adContext, Rect rect);
}
