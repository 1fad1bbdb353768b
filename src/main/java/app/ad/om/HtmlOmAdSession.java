package app.ad.om;

import app.activity.ScriptRunner;

import android.view.View;
import android.webkit.WebView;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * Measurement session for an ad rendered in a WebView. sessionData is parsed only when the view is
 * registered, and video events are never reported.
 */
public final class HtmlOmAdSession implements OmAdSession {
    public final a.c.a.a.a.d.j_2 omPartner;
    public final String sessionData;
    @Nullable
    public a.c.a.a.a.d.b_2 adSession;

    public HtmlOmAdSession(@NotNull a.c.a.a.a.d.j_2 omPartner, @NotNull String sessionData) {
        Intrinsics.checkParameterIsNotNull(omPartner, "omPartner");
        Intrinsics.checkParameterIsNotNull(sessionData, "sessionData");
        this.omPartner = omPartner;
        this.sessionData = sessionData;
    }

    @Override
    public void startSession() {
        ScriptRunner.Companion.DpConverter.startSession(this);
    }

    @Override
    public void stopSession() {
        ScriptRunner.Companion.DpConverter.stopSession(this);
    }

    @Override
    public void setAdSession(@Nullable a.c.a.a.a.d.b_2 adSession) {
        this.adSession = adSession;
    }

    @Override
    public void addFriendlyObstruction(@NotNull View friendlyObstruction, @NotNull a.c.a.a.a.d.g_2 purpose, @Nullable String detailedReason) {
        Intrinsics.checkParameterIsNotNull(friendlyObstruction, "friendlyObstruction");
        Intrinsics.checkParameterIsNotNull(purpose, "purpose");
        ScriptRunner.Companion.DpConverter.addFriendlyObstruction(this, friendlyObstruction, purpose, detailedReason);
    }

    @Nullable
    @Override
    public a.c.a.a.a.d.b_2 getAdSession() {
        return adSession;
    }

    @NotNull
    @Override
    public OmVideoEvents createVideoEvents(float duration, float volume) {
        // HTML sessions always return a no-op tracker, whatever the duration and volume.
        return new NoOpVideoOmEvents();
    }

    @Override
    public void registerAdView(@NotNull View adView) throws JSONException {
        Intrinsics.checkParameterIsNotNull(adView, "adView");
        OmSessionParams sessionParams = OmSessionParams.Companion.parse(sessionData);
        a.c.a.a.a.d.i_2 creativeType = a.c.a.a.a.d.i_2.NONE;
        // The impression type follows the parsed javaScriptEnabled flag. The impression owner
        // below is always JAVASCRIPT.
        a.c.a.a.a.d.i_2 impressionType = sessionParams.javaScriptEnabled ? a.c.a.a.a.d.i_2.JAVASCRIPT : creativeType;
        // adView must be a WebView. Any other view throws ClassCastException, which is not caught
        // here.
        WebView webView = (WebView)adView;
        String customReferenceData = sessionParams.customReferenceData;
        try {
            a.c.a.a.a.d.j_2 partner = omPartner;
            ScriptRunner.Companion.DpConverter.checkNotNull(partner, "Partner is null");
            ScriptRunner.Companion.DpConverter.checkNotNull(webView, "WebView is null");
            if (customReferenceData != null) {
                // A null reference string skips this length check.
                ScriptRunner.Companion.DpConverter.checkMaxLength(customReferenceData, 256, "CustomReferenceData is greater than 256 characters");
            }
            a.c.a.a.a.d.d_2 adSessionContext = new a.c.a.a.a.d.d_2(partner, webView, null, null, null, customReferenceData, a.c.a.a.a.d.e_2.HTML);
            a.c.a.a.a.d.i_2 impressionOwner = a.c.a.a.a.d.i_2.JAVASCRIPT;
            ScriptRunner.Companion.DpConverter.checkNotNull(impressionOwner, "Impression owner is null");
            ScriptRunner.Companion.DpConverter.checkTypes(impressionOwner, null, null);

            a.c.a.a.a.d.c_2 adSessionConfiguration = new a.c.a.a.a.d.c_2(null, null, impressionOwner, impressionType, false);
            setAdSession(a.c.a.a.a.d.b_2.a(adSessionConfiguration, adSessionContext));
            if (getAdSession() == null) {
                HyprMXLog.e("OM AdSession is null.");
            }
        } catch (IllegalArgumentException e) {
            HyprMXLog.e("Error creating or configuring open measurement ad session: " + e.getLocalizedMessage());
        }
        // Registration runs even when session creation failed.
        ScriptRunner.Companion.DpConverter.registerSession(this);
    }
}
