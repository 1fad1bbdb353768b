/*
 * Builds the shared module from a context and the caller's ids and consent status. Each argument
 * is checked for null first, and the module is handed only the application context, not the one
 * passed in.
 */
package app.ad.module;

import android.content.Context;

import com.hyprmx.android.sdk.consent.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Default provider class that constructs the application module.
 */
public final class DefaultApplicationModuleProvider implements ApplicationModuleProvider {
    @NotNull
    @Override
    public ApplicationModule createApplicationModule(@NotNull Context context, @NotNull String distributorId, @NotNull String userId, @NotNull ConsentStatus consentStatus) {
        // Each check throws on a null argument before any object is made.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(distributorId, "distributorId");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(consentStatus, "consentStatus");
        // The application context outlives any Activity, so a long-lived module holding it keeps
        // no Activity alive.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        return new ControllerImpl(applicationContext, distributorId, userId, consentStatus);
    }
}
