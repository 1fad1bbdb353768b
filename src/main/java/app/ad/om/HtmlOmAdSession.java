/*
 * Creates and holds an Open Measurement session for an HTML ad shown in a WebView. The session
 * parameters arrive as a string in sessionData and are parsed only when registerAdView runs. That
 * call builds an HTML-type context around the WebView, stores the resulting AdSession through
 * setAdSession, and then hands this object to OmSessionHelper.registerSession. Starting, stopping
 * and friendly obstructions go to the same helper, with this object passed as the session.
 * adSession stays null until a creation succeeds, and this class never tracks video events.
 */
package app.ad.om;

import app.activity.ScriptRunner;

import android.view.View;
import android.webkit.WebView;

import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.iab.omid.library.adsession.AdSession;
import com.iab.omid.library.adsession.AdSessionConfiguration;
import com.iab.omid.library.adsession.AdSessionContext;
import com.iab.omid.library.adsession.AdSessionContextType;
import com.iab.omid.library.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.adsession.Owner;
import com.iab.omid.library.adsession.Partner;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class HtmlOmAdSession implements OmAdSession {
    public final Partner omPartner;
    public final String sessionData;
    /**
     * Written only through setAdSession, which registerAdView calls with the newly created
     * session.
     */
    @Nullable
    public AdSession adSession;

    public HtmlOmAdSession(@NotNull Partner omPartner, @NotNull String sessionData) {
        Intrinsics.checkParameterIsNotNull(omPartner, "omPartner");
        Intrinsics.checkParameterIsNotNull(sessionData, "sessionData");
        this.omPartner = omPartner;
        this.sessionData = sessionData;
    }

    @Override
    public void startSession() {
        ScriptRunner.OmSessionHelper.startSession(this);
    }

    @Override
    public void stopSession() {
        ScriptRunner.OmSessionHelper.stopSession(this);
    }

    @Override
    public void setAdSession(@Nullable AdSession adSession) {
        this.adSession = adSession;
    }

    @Override
    public void addFriendlyObstruction(@NotNull View friendlyObstruction, @NotNull FriendlyObstructionPurpose purpose, @Nullable String detailedReason) {
        Intrinsics.checkParameterIsNotNull(friendlyObstruction, "friendlyObstruction");
        Intrinsics.checkParameterIsNotNull(purpose, "purpose");
        ScriptRunner.OmSessionHelper.addFriendlyObstruction(this, friendlyObstruction, purpose, detailedReason);
    }

    @Nullable
    @Override
    public AdSession getAdSession() {
        return adSession;
    }

    @NotNull
    @Override
    public OmVideoEvents createVideoEvents(float duration, float volume) {
        // Duration and volume are ignored, and a NoOpVideoOmEvents is returned on every call.
        return new NoOpVideoOmEvents();
    }

    @Override
    public void registerAdView(@NotNull View adView) throws JSONException {
        Intrinsics.checkParameterIsNotNull(adView, "adView");
        // Parsing runs outside the try below, so any exception from it leaves the method before a
        // session is created or registered.
        OmSessionParams sessionParams = OmSessionParams.Companion.parse(sessionData);
        // The media events owner follows the parsed javaScriptEnabled flag. The impression owner
        // below is always JAVASCRIPT.
        Owner mediaEventsOwner = sessionParams.javaScriptEnabled ? Owner.JAVASCRIPT : Owner.NONE;
        // The view must be a WebView; any other View makes this cast throw ClassCastException, and
        // nothing here catches it.
        WebView webView = (WebView)adView;
        String customReferenceData = sessionParams.customReferenceData;
        // Only IllegalArgumentException is caught. On that exception the error is logged and
        // adSession keeps whatever value it had before this call.
        try {
            Partner partner = omPartner;
            ScriptRunner.OmSessionHelper.checkNotNull(partner, "Partner is null");
            ScriptRunner.OmSessionHelper.checkNotNull(webView, "WebView is null");
            if (customReferenceData != null) {
                // Reference data longer than 256 characters fails this check instead of reaching
                // the context.
                ScriptRunner.OmSessionHelper.checkMaxLength(customReferenceData, 256, "CustomReferenceData is greater than 256 characters");
            }
            // The HTML context carries the WebView itself, with no script content and no
            // verification resources.
            AdSessionContext adSessionContext = new AdSessionContext(partner, webView, null, null, null, customReferenceData, AdSessionContextType.HTML);
            Owner impressionOwner = Owner.JAVASCRIPT;
            ScriptRunner.OmSessionHelper.checkNotNull(impressionOwner, "Impression owner is null");
            ScriptRunner.OmSessionHelper.checkTypes(impressionOwner, null, null);

            // Creative type and impression type are left null, matching the null types passed to
            // checkTypes above.
            AdSessionConfiguration adSessionConfiguration = new AdSessionConfiguration(null, null, impressionOwner, mediaEventsOwner, false);
            setAdSession(AdSession.createAdSession(adSessionConfiguration, adSessionContext));
            // A null result here is only logged; the method still goes on to registration.
            if (getAdSession() == null) {
                HyprMXLog.e("OM AdSession is null.");
            }
        } catch (IllegalArgumentException e) {
            HyprMXLog.e("Error creating or configuring open measurement ad session: " + e.getLocalizedMessage());
        }
        // Registration happens even when creation failed and adSession is null, as long as parsing
        // and the cast succeeded.
        ScriptRunner.OmSessionHelper.registerSession(this);
    }
}
