package app.activity;

import app.ad.module.ExtendedApplicationModule;

/**
 * The module of one shown ad: its own values on top of the shared ones.
 */
public interface AdSession extends ExtendedApplicationModule {
}
