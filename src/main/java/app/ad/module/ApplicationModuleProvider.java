package app.ad.module;

/**
 * Declares no methods. DefaultApplicationModuleProvider implements it.
 */
public interface ApplicationModuleProvider {}
