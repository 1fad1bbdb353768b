package app.ad.om;

import app.activity.ScriptRunner;
import app.parameters.vast.VastAd;
import app.parameters.vast.VastAdVerification;
import app.parameters.vast.VastResource;

import android.view.View;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Measurement session for a native VAST video player. registerAdView runs these stages in order:
 * build the session, attach the view, create ad and video events, register, signal load, signal
 * the impression. A failing stage is logged and the later stages still run with whatever was
 * created.
 */
public final class NativeOmAdSession implements OmAdSession {
    public final a.c.a.a.a.d.j_2 omPartner;
    public final String omJsContent;
    public final VastAd vastAd;
    public final String customReferenceData;
    public final ThreadAssert threadAssert;
    @Nullable
    public a.c.a.a.a.d.b_2 adSession;
    @Nullable
    public a.c.a.a.a.d.a_2 adEvents;
    @Nullable
    public a.c.a.a.a.d.m.b_2 videoEvents;

    public NativeOmAdSession(@NotNull a.c.a.a.a.d.j_2 omPartner, @NotNull String omJsContent,
                             @NotNull VastAd vastAd, @NotNull String customReferenceData,
                             @NotNull ThreadAssert threadAssert) {
        Intrinsics.checkParameterIsNotNull(omPartner, "omPartner");
        Intrinsics.checkParameterIsNotNull(omJsContent, "omJSContent");
        Intrinsics.checkParameterIsNotNull(vastAd, "vastAd");
        Intrinsics.checkParameterIsNotNull(customReferenceData, "customReferenceData");
        Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
        this.omPartner = omPartner;
        this.omJsContent = omJsContent;
        this.vastAd = vastAd;
        this.customReferenceData = customReferenceData;
        this.threadAssert = threadAssert;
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
        // Until registerAdView has created video events, callers get a no-op tracker. Each call
        // wraps the same events in a new object.
        if (videoEvents == null) {
            return new NoOpVideoOmEvents();
        }

        return new VideoOmEvents(videoEvents, duration, volume, threadAssert);
    }

    @Override
    public void registerAdView(@NotNull View adView) {
        Intrinsics.checkParameterIsNotNull(adView, "adView");
        a.c.a.a.a.d.i_2 impressionOwner = a.c.a.a.a.d.i_2.NATIVE;
        List<VastAdVerification> omVerifications = vastAd.getOMVerifications();
        try {
            a.c.a.a.a.d.d_2 adSessionContext = buildSessionContext(omVerifications);
            // An empty OM script gives a null context, so no session is created. Attaching, event
            // creation, load and impression are then skipped, but registration still happens.
            if (adSessionContext == null) {
                HyprMXLog.e("OM AdSessionContext is null.");
            } else {
                a.c.a.a.a.d.f_2 creativeType = a.c.a.a.a.d.f_2.VIDEO;
                a.c.a.a.a.d.h_2 impressionType = a.c.a.a.a.d.h_2.BEGIN_TO_RENDER;
                ScriptRunner.Companion.DpConverter.checkNotNull(creativeType, "CreativeType is null");
                ScriptRunner.Companion.DpConverter.checkNotNull(impressionType, "ImpressionType is null");
                ScriptRunner.Companion.DpConverter.checkNotNull(impressionOwner, "Impression owner is null");
                ScriptRunner.Companion.DpConverter.checkTypes(impressionOwner, creativeType, impressionType);
                // The configuration is fixed: a video creative, an impression counted on
                // begin-to-render, and the NATIVE owner passed twice.
                a.c.a.a.a.d.c_2 adSessionConfiguration = new a.c.a.a.a.d.c_2(creativeType, impressionType, impressionOwner, impressionOwner, false);
                setAdSession(a.c.a.a.a.d.b_2.a(adSessionConfiguration, adSessionContext));
                if (adSession == null) {
                    HyprMXLog.e("OM AdSession is null.");
                }
            }
        } catch (IllegalArgumentException e) {
            HyprMXLog.e("Error creating or configuring open measurement ad session: " + e.getLocalizedMessage());
        }
        a.c.a.a.a.d.b_2 currentSession = getAdSession();
        if (currentSession != null) {
            // The view is attached unless the session is finished, and any other session holding
            // it lets it go.
            currentSession.registerAdView(adView);
        }
        // The local copy is used only for the null check. The video events read the field
        // directly.
        a.c.a.a.a.d.b_2 localAdSession = adSession;
        if (localAdSession != null) {
            try {
                adEvents = a.c.a.a.a.d.a_2.a(localAdSession);
                // Ad events are created first. If that throws, videoEvents stays null and
                // createVideoEvents keeps returning no-ops. If only this line throws, the ad
                // events are kept.
                videoEvents = a.c.a.a.a.d.m.b_2.a(adSession);
            } catch (IllegalArgumentException e) {
                HyprMXLog.e("Error creating ad or video events with error msg - " + e.getLocalizedMessage());
            } catch (IllegalStateException e) {
                HyprMXLog.e("Error creating ad or video events with error msg - " + e.getLocalizedMessage());
            }
        }
        // Registration happens before load and impression are signalled, and whether or not a
        // session exists.
        ScriptRunner.Companion.DpConverter.registerSession(this);
        try {
            a.c.a.a.a.d.m.b_2 videoEvents = this.videoEvents;
            if (videoEvents != null) {
                a.c.a.a.a.d.m.d_2 eventsConfig;
                // Skippable ads pass their skip offset in seconds. Non-skippable ads pass null.
                // Both are marked STANDALONE.
                if (vastAd.isAdSkippable()) {
                    float skipOffset = vastAd.getSkipOffsetInSeconds();
                    a.c.a.a.a.d.m.c_2 position = a.c.a.a.a.d.m.c_2.STANDALONE;
                    ScriptRunner.Companion.DpConverter.checkNotNull(position, "Position is null");
                    eventsConfig = new a.c.a.a.a.d.m.d_2(true, skipOffset, true, position);


                } else {
                    a.c.a.a.a.d.m.c_2 position = a.c.a.a.a.d.m.c_2.STANDALONE;
                    ScriptRunner.Companion.DpConverter.checkNotNull(position, "Position is null");
                    eventsConfig = new a.c.a.a.a.d.m.d_2(false, null, true, position);
                }
                videoEvents.a(eventsConfig);

            }
        } catch (Exception e) {
            HyprMXLog.e("Error signaling ad load event with error msg - " + e.getLocalizedMessage());

        }
        try {
            a.c.a.a.a.d.a_2 events = adEvents;
            if (events != null) {
                // The impression is signalled last, after load, and only if ad events were
                // created.
                events.a();
            }

        } catch (IllegalArgumentException e) {
            HyprMXLog.e("Error signaling impression with error msg - " + e.getLocalizedMessage());
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error signaling impression with error msg - " + e.getLocalizedMessage());
        }
    }

    // Returns null when there is no OM SDK script content
    public final a.c.a.a.a.d.d_2 buildSessionContext(List<VastAdVerification> verifications) {
        a.c.a.a.a.d.d_2 sessionContext = null;
        boolean useContentUrl = false;
        if (omJsContent.length() == 0) {
            useContentUrl = true;
        }
        if (useContentUrl) {
            return sessionContext;
        }
        // Each resource of each verification yields one script resource, and all resources of a
        // verification share its vendor key.
        List<a.c.a.a.a.d.k> verificationScriptResources = new ArrayList<>();
        for (VastAdVerification verification : verifications) {
            List<VastResource> resourceList = verification.getResources();
            for (VastResource resource : resourceList) {
                // A resource with a malformed URL, or one that fails a check, is logged and
                // skipped, and the others are kept. An empty result is still passed on.
                try {
                    String vendorKey = verification.getVendorKey();
                    a.c.a.a.a.d.k verificationScriptResource;
                    // When present, verification parameters must be non-empty, and they are
                    // attached to every resource of that verification.
                    if (verification.getVerificationParameters() != null) {
                        URL javaScriptResourceUrl = new URL(resource.uri);
                        String verificationParameters = verification.getVerificationParameters();
                        ScriptRunner.Companion.DpConverter.checkNotNullOrEmpty(vendorKey, "VendorKey is null or empty");
                        ScriptRunner.Companion.DpConverter.checkNotNull(javaScriptResourceUrl, "ResourceURL is null");
                        ScriptRunner.Companion.DpConverter.checkNotNullOrEmpty(verificationParameters, "VerificationParameters is null or empty");
                        verificationScriptResource = new a.c.a.a.a.d.k(vendorKey, javaScriptResourceUrl, verificationParameters);
                    } else {
                        URL javaScriptResourceUrl = new URL(resource.uri);
                        ScriptRunner.Companion.DpConverter.checkNotNullOrEmpty(vendorKey, "VendorKey is null or empty");
                        ScriptRunner.Companion.DpConverter.checkNotNull(javaScriptResourceUrl, "ResourceURL is null");
                        verificationScriptResource = new a.c.a.a.a.d.k(vendorKey, javaScriptResourceUrl, null);
                    }
                    Intrinsics.checkExpressionValueIsNotNull(verificationScriptResource, "verificationScriptResource");
                    verificationScriptResources.add(verificationScriptResource);
                } catch (Exception e) {
                    HyprMXLog.e("Error converting vast AdVerification to OM VerificationScriptResource - " + e.getLocalizedMessage());
                }
            }
        }
        a.c.a.a.a.d.j_2 partner = omPartner;
        String str = customReferenceData;
        ScriptRunner.Companion.DpConverter.checkNotNull(partner, "Partner is null");
        ScriptRunner.Companion.DpConverter.checkNotNull((Object) omJsContent, "OM SDK JS script content is null");
        ScriptRunner.Companion.DpConverter.checkNotNull(verificationScriptResources, "VerificationScriptResources is null");
        if (str != null) {
            // Reference data longer than 256 characters is rejected here, outside the per-resource
            // catch, so the exception reaches registerAdView.
            ScriptRunner.Companion.DpConverter.checkMaxLength(str, 256, "CustomReferenceData is greater than 256 characters");
        }
        // The context carries no WebView. It holds the script content and the verification list
        // for a native session.
        return new a.c.a.a.a.d.d_2(partner, null, omJsContent, verificationScriptResources, null, str, a.c.a.a.a.d.e_2.NATIVE);
    }
}
