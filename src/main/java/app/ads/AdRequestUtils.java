/*
 * Holds one deprecated static notification hook for an ad request and session, whose body takes no
 * action.
 */
package app.ads;

import com.verizon.ads.AdSession;
import com.verizon.ads.VASAds;

public final class AdRequestUtils {

    @Deprecated
    public static void notifyAdRequest(VASAds.AdRequestListener listener, AdSession session) {
    }

}
