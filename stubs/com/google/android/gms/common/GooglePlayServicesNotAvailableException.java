// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (play-services-basement), which is not on Maven Central.
package com.google.android.gms.common;

/**
 * Unlike the library's, has no errorCode.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {
}
