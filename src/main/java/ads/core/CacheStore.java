/*
 * Building a CacheStore creates the folder and any missing parents on the spot; a folder that
 * already exists is kept as it is.
 */
package ads.core;

import android.content.Context;

import java.io.File;

/**
 * The SDK's cache folder, made under the app's cache dir.
 */
public class CacheStore {
    public final File dir;

    public CacheStore(Context context) {
        dir = new File(context.getCacheDir(), "ads");
        dir.mkdirs();
    }
}
