/*
 * A LocalStorage backed by a ConcurrentHashMap, so calls from different threads can run at once.
 * Every save and delete answers true, and it is available for any activity.
 */
package app.bridge.storage

import android.app.Activity
import java.util.concurrent.ConcurrentHashMap

/**
 * LocalStorage kept in memory: values live as long as the instance.
 */
class InMemoryLocalStorage : LocalStorage {
    private val items = ConcurrentHashMap<String, String>()

    override fun save(key: String, value: String): Any? {
        items[key] = value
        return true
    }

    /**
     * Null for a key that was never saved or has been deleted.
     */
    override fun load(key: String): String? = items[key]

    override fun delete(key: String): Any? {
        // Deleting an absent key still returns true.
        items.remove(key)
        return true
    }

    override fun isAvailable(activity: Activity): Boolean = true
}
