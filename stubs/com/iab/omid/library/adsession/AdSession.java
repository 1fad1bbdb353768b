// Stand-in for the Open Measurement SDK's AdSession (the OM SDK is not served): measures nothing, keeps what it is
// given (configuration, context, the registered view, friendly obstructions, the events sent) so a caller can see it.
package com.iab.omid.library.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdSession {
    /** Every session created, oldest first. */
    public static final List<AdSession> sessions = new CopyOnWriteArrayList<>();

    /** A view the ad's own controls cover, with its purpose and reason. */
    public static final class Obstruction {
        public final View view;
        public final FriendlyObstructionPurpose purpose;
        public final String detailedReason;

        Obstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
            this.view = view;
            this.purpose = purpose;
            this.detailedReason = detailedReason;
        }
    }

    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public final List<Obstruction> friendlyObstructions = new ArrayList<>();
    /** The ad and video events sent through this session, in order ("impression", "start", ...). */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public View adView;
    public boolean started;
    public boolean finished;
    boolean hasAdEvents;
    boolean hasVideoEvents;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Unlike the OM SDK, which throws IllegalStateException when it is called before the SDK has
     * been activated, this stub creates a session with no activation check.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException(configuration == null ? "AdSessionConfiguration is null" : "AdSessionContext is null");
        }
        AdSession session = new AdSession(configuration, context);
        sessions.add(session);
        return session;
    }

    public void start() {
        if (!finished) {
            started = true;
        }
    }

    public void finish() {
        if (!finished) {
            finished = true;
            adView = null;
            friendlyObstructions.clear();
        }
    }

    /** Measures this view from now on; any other session measuring it lets it go. */
    public void registerAdView(View view) {
        if (finished) {
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException("AdView is null");
        }
        if (adView != view) {
            adView = view;
            for (AdSession other : sessions) {
                if (other != this && other.adView == view) {
                    other.adView = null;
                }
            }
        }
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (finished) {
            return;
        }
        if (view == null) {
            throw new IllegalArgumentException("FriendlyObstruction is null");
        }
        for (Obstruction obstruction : friendlyObstructions) {
            if (obstruction.view == view) {
                return;
            }
        }
        friendlyObstructions.add(new Obstruction(view, purpose, detailedReason));
    }

    /** Records an event of a started, unfinished session. */
    public void send(String event) {
        if (!started) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        events.add(event);
    }
}
