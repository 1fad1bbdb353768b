/*
 * Saves a bitmap as a JPEG at quality 100 into a "Pictures" folder under external storage, then
 * has SdkUtils scan the new file so it can be indexed. It refuses any name that resolves outside
 * that folder. It returns the file's path on success, and null when the name is rejected or an
 * IOException occurs.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileImageSaver implements ImageSaver {

    @NotNull
    public final Context appContext;

    public FileImageSaver(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "appContext");
        this.appContext = context;
    }

    @Override
    @Nullable
    public String saveBitmap(@NotNull String fileName, @NotNull Bitmap bitmap) {
        String path = null;
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        // The result of mkdirs is ignored, so if the folder cannot be created the failure surfaces
        // later as an IOException when the stream opens.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            File pictureFile = new File(file, fileName);
            String basePath = file.getCanonicalPath();
            // Adding the separator to the base path rejects a name such as "../x.jpg", and also a
            // name that resolves to the folder itself, because neither canonical path begins with
            // "<base>/".
            if (!pictureFile.getCanonicalPath().startsWith(basePath + File.separator)) {
                HyprMXLog.d("Picture file name does not resolve inside " + basePath);
                return null;
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(pictureFile)) {
                // The format is always JPEG, whatever extension fileName carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            String absolutePath = pictureFile.getAbsolutePath();
            Intrinsics.checkExpressionValueIsNotNull(absolutePath, "file.absolutePath");
            SdkUtils.scanMediaFile(this.appContext, absolutePath);
            // getPath gives the folder path joined with the name as passed, not the canonical
            // form.
            path = pictureFile.getPath();
        } catch (IOException e) {
            HyprMXLog.e("Exception when trying to store a picture", e);
        }
        return path;
    }
}
