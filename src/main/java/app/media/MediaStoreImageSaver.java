package app.media;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import g.k2.v.f0;

import java.io.File;
import java.io.OutputStream;

import j.b.a.d_2;
import j.b.a.e_2;

import kotlin.io.FilesKt;

/**
 * Uses the relative_path and is_pending columns, which exist only from API 29 on. Use this saver
 * only on those devices.
 */
@TargetApi(29)
public final class MediaStoreImageSaver implements ImageSaver {

    @d_2
    public final Context appContext;

    public MediaStoreImageSaver(@d_2 Context context) {
        f0.q(context, "appContext");
        this.appContext = context;
    }

    @Override
    @e_2
    public String saveBitmap(@d_2 String fileName, @d_2 Bitmap bitmap) {
        try {
            f0.q(fileName, "fileName");
            f0.q(bitmap, "bitmap");
            // The mime type and the compress format use the same test, so they always agree: PNG
            // goes with image/png, and anything else goes with JPEG and image/jpeg.
            String type = g.s2.u.K1(FilesKt.getExtension(new File(fileName)), "png", true) ? "image/png" : "image/jpeg";
            Bitmap.CompressFormat compressFormat = (g.s2.u.K1(FilesKt.getExtension(new File(fileName)), "png", true) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", fileName);
            contentValues.put("mime_type", type);
            contentValues.put("relative_path", "Pictures/");
            // While is_pending is 1, other apps cannot see the entry. The flag is cleared only
            // after the bytes are written.
            contentValues.put("is_pending", 1);
            Uri contentUri = MediaStore.Images.Media.getContentUri("external_primary");
            Uri uri = this.appContext.getContentResolver().insert(contentUri, contentValues);
            // If the insert creates no row, nothing is written and the result is null.
            if (uri == null) {
                return null;
            }
            OutputStream openOutputStream = this.appContext.getContentResolver().openOutputStream(uri);
            Throwable error = null;
            try {
                // The quality value is ignored for PNG and means maximum quality for JPEG.
                bitmap.compress(compressFormat, 100, openOutputStream);
            } catch (Throwable compressError) {
                error = compressError;
                throw compressError;
            } finally {
                g.h2.b_2.a(openOutputStream, error);
            }
            // Clear the values first, so the update changes only is_pending and does not rewrite
            // the name, type or path.
            contentValues.clear();
            contentValues.put("is_pending", 0);
            this.appContext.getContentResolver().update(uri, contentValues, null, null);
            return uri.getPath();
        } catch (Throwable thrown) {
            // Any failure, checked exceptions included, reaches the caller rather than becoming a
            // null result.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
