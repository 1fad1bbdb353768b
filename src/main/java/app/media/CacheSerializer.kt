/*
 * A suspending storage contract: the write takes the journal as JSON text, the load returns it
 * parsed, and delete and write report success as a Boolean.
 */
package app.media

import android.content.Context
import org.json.JSONObject

/**
 * Stores the cache journal, a JSON object, for the app.
 */
interface CacheSerializer {
    suspend fun deleteCacheJournal(context: Context): Boolean

    suspend fun writeCacheJournalToStorage(context: Context, string: String): Boolean

    suspend fun loadCacheJournal(context: Context): JSONObject
}
