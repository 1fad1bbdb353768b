/*
 * Fans one ad event out to many listeners. Each callback is forwarded to the registered listeners
 * in the order they were added. onAdAction is the exception: only the first listener is asked, and
 * its ActionCode is returned, or null if none are registered. The superclass receives null as its
 * first argument along with the given options.
 */
package ads.core;

import android.graphics.Rect;

import com.amazon.device.ads.ActionCode;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdEvent;
import com.amazon.device.ads.AdProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeAdListener extends AdEventListener {

    /**
     * Insertion order is dispatch order; duplicates are kept, so a listener added twice gets each
     * event twice.
     */
    private final List<AdEventListener> listeners = new ArrayList<>();

    public CompositeAdListener(AdOptions adOptions)
    {
        super(null, adOptions);
    }

    @Override
    public void onAdLoad(AdContext adContext) {
        for(AdEventListener listener : getListeners())
        {
            listener.onAdLoad(adContext);
        }
    }

    @Override
    public void onAdShown(AdContext adContext) {
        for(AdEventListener listener : getListeners())
        {
            listener.onAdShown(adContext);
        }
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        for (AdEventListener listener : getListeners())
        {
            listener.onAdEvent(adEvent);
        }
    }

    @Override
    public void onAdClosed(AdContext adContext) {
        for (AdEventListener listener : getListeners())
        {
            listener.onAdClosed(adContext);
        }
    }

    @Override
    public void onAdDismissed(AdContext adContext) {
        for (AdEventListener listener : getListeners())
        {
            listener.onAdDismissed(adContext);
        }
    }

    @Override
    public void onAdFailed(AdContext adContext, AdError adError) {
        for (AdEventListener listener : getListeners())
        {
            listener.onAdFailed(adContext, adError);
        }
    }

    @Override
    public void onAdReady(AdContext adContext, AdProperties adProperties) {
        for (AdEventListener listener : getListeners())
        {
            listener.onAdReady(adContext, adProperties);
        }
    }

    @Override
    public ActionCode onAdAction(AdContext adContext, AdRequest adRequest) {
        // Only the first listener decides the action.
        Iterator<AdEventListener> iterator = getListeners().iterator();
        if (iterator.hasNext())
        {
            return iterator.next().onAdAction(adContext, adRequest);
        }

        // A listener-less composite yields no action code.
        return null;
    }

    @Override
    public void onAdResized(AdContext adContext, Rect rect) {
        for (AdEventListener listener : getListeners())
        {
            listener.onAdResized(adContext, rect);
        }
    }

    @Override
    public void onAdUrl(AdContext adContext, String url) {
        for (AdEventListener listener : getListeners())
        {
            listener.onAdUrl(adContext, url);
        }
    }

    /**
     * Returns the live list, so a callback that adds a listener during dispatch makes the
     * ArrayList iterator throw ConcurrentModificationException.
     */
    private List<AdEventListener> getListeners() {
        return listeners;
    }

    public void addListener(AdEventListener listener) {
        // There is no null check; a null entry throws NullPointerException on the next event that
        // is dispatched.
        listeners.add(listener);
    }

}
