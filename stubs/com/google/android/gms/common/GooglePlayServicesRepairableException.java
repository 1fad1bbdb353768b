// Stand-in for Google Play services' GooglePlayServicesRepairableException (play-services-basement), which is not on Maven Central.
package com.google.android.gms.common;

/**
 * Extends Exception, not UserRecoverableException.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
