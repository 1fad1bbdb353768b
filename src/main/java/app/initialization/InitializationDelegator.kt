package app.initialization

/**
 * What an initialisation hands the script's settings to (the SDK's root controller).
 */
interface InitializationDelegator
