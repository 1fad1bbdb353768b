package app.ad.module;

import android.content.Context;

import com.hyprmx.android.sdk.consent.ConsentStatus;

import g.k2.v.f0;

/**
 * Default provider class that constructs the application module.
 */
public final class DefaultApplicationModuleProvider implements ApplicationModuleProvider {
    /**
     * Only the application context is passed on, so a module kept after the caller finishes does
     * not hold on to an Activity context.
     */
    @j.b.a.d_2
    @Override
    public ApplicationModule createApplicationModule(@j.b.a.d_2 Context context, @j.b.a.d_2 String distributorId, @j.b.a.d_2 String userId, @j.b.a.d_2 ConsentStatus consentStatus) {
        f0.q(context, "context");
        f0.q(distributorId, "distributorId");
        f0.q(userId, "userId");
        f0.q(consentStatus, "consentStatus");
        Context applicationContext = context.getApplicationContext();
        f0.h(applicationContext, "context.applicationContext");
        return new ControllerImpl(applicationContext, distributorId, userId, consentStatus);
    }
}
