/*
 * Builds and drives an Open Measurement session for a native VAST video ad. The constructor only
 * stores the partner, the OM SDK script content, the ad, its reference data and a thread checker.
 * The work happens in registerAdView: it turns the ad's verifications into a native context
 * through buildSessionContext, creates the AdSession and attaches the view. It then creates the ad
 * and video event senders, registers this object with OmSessionHelper, and reports the ad as
 * loaded and the impression. createVideoEvents depends on that order, because it can wrap
 * videoEvents only after registerAdView has set it.
 */
package app.ad.om;

import app.activity.ScriptRunner;
import app.parameters.vast.VastAd;
import app.parameters.vast.VastAdVerification;
import app.parameters.vast.VastResource;

import android.view.View;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.iab.omid.library.adsession.AdEvents;
import com.iab.omid.library.adsession.AdSession;
import com.iab.omid.library.adsession.AdSessionConfiguration;
import com.iab.omid.library.adsession.AdSessionContext;
import com.iab.omid.library.adsession.AdSessionContextType;
import com.iab.omid.library.adsession.CreativeType;
import com.iab.omid.library.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.adsession.ImpressionType;
import com.iab.omid.library.adsession.Owner;
import com.iab.omid.library.adsession.Partner;
import com.iab.omid.library.adsession.VerificationScriptResource;
import com.iab.omid.library.adsession.media.Position;
import com.iab.omid.library.adsession.media.VastProperties;
import com.iab.omid.library.adsession.media.VideoEvents;

import kotlin.jvm.internal.Intrinsics;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeOmAdSession implements OmAdSession {
    public final Partner omPartner;
    public final String omJsContent;
    public final VastAd vastAd;
    public final String customReferenceData;
    public final ThreadAssert threadAssert;
    /**
     * Set by registerAdView when creation succeeds; stays null if the context is null or a check
     * fails.
     */
    @Nullable
    public AdSession adSession;
    /**
     * Used only to report the impression at the end of registerAdView.
     */
    @Nullable
    public AdEvents adEvents;
    /**
     * Null until registerAdView creates it; createVideoEvents and the loaded signal both skip
     * their work while it is null.
     */
    @Nullable
    public VideoEvents videoEvents;

    public NativeOmAdSession(@NotNull Partner omPartner, @NotNull String omJsContent,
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
        // Called before registerAdView, or after video event creation failed, this returns a no-op
        // object that does not pick up videoEvents set later, so a caller holding it keeps the
        // no-op.
        if (videoEvents == null) {
            return new NoOpVideoOmEvents();
        }

        // Each call wraps the same VideoEvents in a new object with the given duration and volume,
        // for example 30 seconds at full volume 1.0.
        return new VideoOmEvents(videoEvents, duration, volume, threadAssert);
    }

    @Override
    public void registerAdView(@NotNull View adView) {
        Intrinsics.checkParameterIsNotNull(adView, "adView");
        Owner impressionOwner = Owner.NATIVE;
        // Every resource of each verification can become one script resource in
        // buildSessionContext.
        List<VastAdVerification> omVerifications = vastAd.getOMVerifications();
        try {
            // A null context means omJsContent was empty; then no session is made, and only the
            // log below records it.
            AdSessionContext adSessionContext = buildSessionContext(omVerifications);
            if (adSessionContext == null) {
                HyprMXLog.e("OM AdSessionContext is null.");
            } else {
                CreativeType creativeType = CreativeType.VIDEO;
                ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
                ScriptRunner.OmSessionHelper.checkNotNull(creativeType, "CreativeType is null");
                ScriptRunner.OmSessionHelper.checkNotNull(impressionType, "ImpressionType is null");
                ScriptRunner.OmSessionHelper.checkNotNull(impressionOwner, "Impression owner is null");
                ScriptRunner.OmSessionHelper.checkTypes(impressionOwner, creativeType, impressionType);
                // The NATIVE owner is passed for both the impression and the media events, while
                // the HTML session sets the media events owner from a parsed flag.
                AdSessionConfiguration adSessionConfiguration = new AdSessionConfiguration(creativeType, impressionType, impressionOwner, impressionOwner, false);
                setAdSession(AdSession.createAdSession(adSessionConfiguration, adSessionContext));
                if (adSession == null) {
                    HyprMXLog.e("OM AdSession is null.");
                }
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the checks or from session creation is logged, and
            // the method continues with whatever adSession already holds.
            HyprMXLog.e("Error creating or configuring open measurement ad session: " + e.getLocalizedMessage());
        }
        // With no session the view is never attached, yet the method still registers this object
        // with the helper below.
        AdSession currentSession = getAdSession();
        if (currentSession != null) {
            // The view is attached unless the session is finished, and any other session holding
            // it lets it go.
            currentSession.registerAdView(adView);
        }
        AdSession localAdSession = adSession;
        if (localAdSession != null) {
            try {
                // If AdEvents is created but VideoEvents fails, adEvents keeps its new value while
                // videoEvents stays as it was, so the impression can still be sent without video
                // tracking.
                adEvents = AdEvents.createAdEvents(localAdSession);
                videoEvents = VideoEvents.createVideoEvents(adSession);
            } catch (IllegalArgumentException e) {
                HyprMXLog.e("Error creating ad or video events with error msg - " + e.getLocalizedMessage());
            } catch (IllegalStateException e) {
                HyprMXLog.e("Error creating ad or video events with error msg - " + e.getLocalizedMessage());
            }
        }
        // Registration runs whether or not a session, ad events or video events exist.
        ScriptRunner.OmSessionHelper.registerSession(this);
        try {
            VideoEvents videoEvents = this.videoEvents;
            if (videoEvents != null) {
                VastProperties vastProperties;
                // A skippable ad passes its skip offset, so an offset of 5.0 seconds gives
                // skippable properties with offset 5.0; a non-skippable ad passes no offset. Both
                // cases use autoplay and the standalone position.
                if (vastAd.isAdSkippable()) {
                    float skipOffset = vastAd.getSkipOffsetInSeconds();
                    Position position = Position.STANDALONE;
                    ScriptRunner.OmSessionHelper.checkNotNull(position, "Position is null");
                    vastProperties = new VastProperties(true, skipOffset, true, position);


                } else {
                    Position position = Position.STANDALONE;
                    ScriptRunner.OmSessionHelper.checkNotNull(position, "Position is null");
                    vastProperties = new VastProperties(false, null, true, position);
                }
                // Loaded is signalled once per registerAdView call and only when video events
                // exist. Any exception, not just the OM ones, is logged and ignored.
                videoEvents.loaded(vastProperties);

            }
        } catch (Exception e) {
            HyprMXLog.e("Error signaling ad load event with error msg - " + e.getLocalizedMessage());

        }
        try {
            AdEvents events = adEvents;
            if (events != null) {
                // The impression is sent after the loaded signal. A failure here is logged, and
                // the session and its event senders stay in place.
                events.impressionOccurred();
            }

        } catch (IllegalArgumentException e) {
            HyprMXLog.e("Error signaling impression with error msg - " + e.getLocalizedMessage());
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error signaling impression with error msg - " + e.getLocalizedMessage());
        }
    }

    // Returns null when there is no OM SDK script content
    public final AdSessionContext buildSessionContext(List<VastAdVerification> verifications) {
        // With empty script content the verifications are not read, and the caller receives null.
        if (omJsContent.length() == 0) {
            return null;
        }
        List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        // One script resource is added for each resource of each verification; for example, two
        // verifications with two and one resources yield up to three entries.
        for (VastAdVerification verification : verifications) {
            List<VastResource> resourceList = verification.getResources();
            for (VastResource resource : resourceList) {
                // The try wraps each resource separately. A malformed URI, which makes new URL
                // throw MalformedURLException, or a failed check drops only that resource, and the
                // loop continues.
                try {
                    String vendorKey = verification.getVendorKey();
                    VerificationScriptResource verificationScriptResource;
                    // Parameters, when present, must also be non-empty and go into the resource;
                    // otherwise the resource is built with null parameters.
                    if (verification.getVerificationParameters() != null) {
                        URL javaScriptResourceUrl = new URL(resource.uri);
                        String verificationParameters = verification.getVerificationParameters();
                        ScriptRunner.OmSessionHelper.checkNotNullOrEmpty(vendorKey, "VendorKey is null or empty");
                        ScriptRunner.OmSessionHelper.checkNotNull(javaScriptResourceUrl, "ResourceURL is null");
                        ScriptRunner.OmSessionHelper.checkNotNullOrEmpty(verificationParameters, "VerificationParameters is null or empty");
                        verificationScriptResource = new VerificationScriptResource(vendorKey, javaScriptResourceUrl, verificationParameters);
                    } else {
                        URL javaScriptResourceUrl = new URL(resource.uri);
                        ScriptRunner.OmSessionHelper.checkNotNullOrEmpty(vendorKey, "VendorKey is null or empty");
                        ScriptRunner.OmSessionHelper.checkNotNull(javaScriptResourceUrl, "ResourceURL is null");
                        verificationScriptResource = new VerificationScriptResource(vendorKey, javaScriptResourceUrl, null);
                    }
                    Intrinsics.checkExpressionValueIsNotNull(verificationScriptResource, "verificationScriptResource");
                    verificationScriptResources.add(verificationScriptResource);
                } catch (Exception e) {
                    HyprMXLog.e("Error converting vast AdVerification to OM VerificationScriptResource - " + e.getLocalizedMessage());
                }
            }
        }
        // These checks run after the loop and outside its try, so a failure here is not caught in
        // this method.
        Partner partner = omPartner;
        ScriptRunner.OmSessionHelper.checkNotNull(partner, "Partner is null");
        ScriptRunner.OmSessionHelper.checkNotNull(omJsContent, "OM SDK JS script content is null");
        ScriptRunner.OmSessionHelper.checkNotNull(verificationScriptResources, "VerificationScriptResources is null");
        if (customReferenceData != null) {
            ScriptRunner.OmSessionHelper.checkMaxLength(customReferenceData, 256, "CustomReferenceData is greater than 256 characters");
        }
        // The list may be empty if every resource was dropped. The context has no WebView, carries
        // the script content, and is of NATIVE type.
        return new AdSessionContext(partner, null, omJsContent, verificationScriptResources, null, customReferenceData, AdSessionContextType.NATIVE);
    }
}
