/*
 * Provides a LocalStorageBridge backed by a new InMemoryLocalStorage instance.
 */
package app.bridge.storage

class DefaultLocalStorageBridge : LocalStorageBridge(InMemoryLocalStorage())
