/*
 * Names the provider type publishers implement; it adds nothing to PlatformFactory.Factory.
 */
package app.platform

/** The providers a publisher's platform is configured with; a Provider is a PlatformFactory.Factory. */
object PlatformConfig {
    interface Provider<T> : PlatformFactory.Factory<T>
}
