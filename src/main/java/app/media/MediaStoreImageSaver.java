/*
 * Writes a bitmap through the MediaStore images collection on the primary external volume, and is
 * marked for Android Q. It first inserts a row flagged pending and streams the compressed image
 * through the content resolver. It then clears the pending flag so the image becomes visible. A
 * null insert result returns null. Any throwable, checked ones included, is rethrown unchanged
 * through sneakyThrow.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

@TargetApi(Build.VERSION_CODES.Q)
public final class MediaStoreImageSaver implements ImageSaver {

    @NotNull
    public final Context appContext;

    public MediaStoreImageSaver(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "appContext");
        this.appContext = context;
    }

    @Override
    @Nullable
    public String saveBitmap(@NotNull String fileName, @NotNull Bitmap bitmap) {
        try {
            Intrinsics.checkParameterIsNotNull(fileName, "fileName");
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            // The MIME type and the compression format both depend on the extension, compared
            // case-insensitively: "ad.PNG" gives image/png with PNG, while "ad.jpg", "ad.gif" or a
            // name with no extension all give image/jpeg with JPEG.
            String type = StringsKt.equals(FilesKt.getExtension(new File(fileName)), "png", true) ? "image/png" : "image/jpeg";
            Bitmap.CompressFormat compressFormat = (StringsKt.equals(FilesKt.getExtension(new File(fileName)), "png", true) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", type);
            contentValues.put("relative_path", "Pictures/");
            // While is_pending is 1, the row stays hidden from other apps. Step 136 must reset it
            // to 0 after the bytes are written.
            contentValues.put("is_pending", 1);
            Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
            Uri uri = this.appContext.getContentResolver().insert(contentUri, contentValues);
            // A null insert means the provider created no row, so nothing is written and the
            // caller gets null.
            if (uri == null) {
                return null;
            }
            OutputStream openOutputStream = this.appContext.getContentResolver().openOutputStream(uri);
            // The compress failure is kept so that closeFinally can attach any close failure to it
            // as suppressed, instead of letting the close failure replace it.
            Throwable error = null;
            try {
                bitmap.compress(compressFormat, 100, openOutputStream);
            } catch (Throwable compressError) {
                error = compressError;
                throw compressError;
            } finally {
                CloseableKt.closeFinally(openOutputStream, error);
            }
            // Clearing the values first makes the update change only is_pending, not the name,
            // type or path.
            contentValues.clear();
            contentValues.put("is_pending", 0);
            this.appContext.getContentResolver().update(uri, contentValues, null, null);
            // The result is the path part of the content URI, not a file system path.
            return uri.getPath();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // sees that branch end.
        throw (T) thrown;
    }
}
