/*
 * AdEventListener calls onRect with the AdContext and the new bounds of each resized ad.
 */
package ads.core;

import android.graphics.Rect;

public interface RectCallback {
    void onRect(AdContext adContext, Rect rect);
}
