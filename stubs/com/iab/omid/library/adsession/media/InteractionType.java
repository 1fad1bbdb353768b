// Stand-in for the Open Measurement SDK's media InteractionType (the OM SDK is not served).
package com.iab.omid.library.adsession.media;

/**
 * Lacks the SDK's INVITATION_ACCEPTED.
 */
public enum InteractionType {
    CLICK
}
