/*
 * Keeps one JSON cache journal as a private file in the app's internal files directory, under the
 * name given at construction. Each operation switches to the IO dispatcher, so callers may suspend
 * from any thread. Writing replaces the whole journal with the given string, loading parses it
 * back into a JSONObject, and deleting removes the file.
 */
package app.media

import android.content.Context
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class InternalStorageCacheSerializer(
    private val journalName: String,
    private val clientErrorController: ClientErrorControllerIf
) : CacheSerializer {

    override suspend fun deleteCacheJournal(context: Context): Boolean =
        withContext(Dispatchers.IO) {
            // File.delete returns false, without throwing, when the journal is absent or cannot be
            // removed.
            return@withContext File(context.filesDir, journalName).delete()
        }

    override suspend fun writeCacheJournalToStorage(context: Context, string: String): Boolean =
        withContext(
            Dispatchers.IO
        ) {
            return@withContext try {
                // MODE_PRIVATE without MODE_APPEND truncates the file, so each write replaces the
                // journal rather than adding to it.
                context.openFileOutput(
                    journalName,
                    Context.MODE_PRIVATE
                ).use {
                    it.write(string.toByteArray())
                }
                true
            } catch (e: Exception) {
                HyprMXLog.d("Exception writing cache journal to disk")
                false
            }
        }

    override suspend fun loadCacheJournal(context: Context): JSONObject =
        withContext(Dispatchers.IO) {
            return@withContext try {
                val file = File(context.filesDir, journalName)
                // A journal that was never written is an expected state, so it yields an empty
                // object without logging or reporting an error.
                if (!file.exists()) {
                    return@withContext JSONObject()
                }
                file.bufferedReader().use {
                    JSONObject(it.readText())
                }
            } catch (e: Exception) {
                HyprMXLog.e("Error loading $journalName from disk.")
                // Read or parse failures, such as malformed JSON, are reported and then treated
                // like a missing journal, so callers always get an object.
                clientErrorController.sendClientError(
                    ClientErrorType.HYPRErrorTypeFailureToLoad,
                    "Error loading $journalName from disk.",
                    2
                )

                JSONObject()
            }
        }
}
