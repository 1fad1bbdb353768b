// Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier), which is not on Maven Central.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * No advertising-id service is here, so every device reads as one that limits ad tracking: it gets
 * the all-zero id such a device reports.
 */
public class AdvertisingIdClient {

    /**
     * Answers on any thread, unlike Play services, which throws IllegalStateException when called
     * on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        if (context == null) {
            throw new IllegalStateException("context is null");
        }
        return new Info("00000000-0000-0000-0000-000000000000");
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
