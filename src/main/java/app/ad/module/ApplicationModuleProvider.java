package app.ad.module;

import android.content.Context;

import com.hyprmx.android.sdk.consent.ConsentStatus;

/**
 * Builds the application module, the SDK's shared objects.
 */
public interface ApplicationModuleProvider {
    ApplicationModule createApplicationModule(Context context, String distributorId, String userId, ConsentStatus consentStatus);
}
