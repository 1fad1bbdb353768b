/*
 * Contract for writing a bitmap under a file name, returning a location string or null.
 */
package app.media;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageSaver {

    @Nullable
    String saveBitmap(@NotNull String fileName, @NotNull Bitmap bitmap);
}
