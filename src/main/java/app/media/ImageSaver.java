package app.media;

import android.graphics.Bitmap;

import j.b.a.d_2;
import j.b.a.e_2;

public interface ImageSaver {

    /**
     * Returns where the image was stored, or null if it could not be stored.
     */
    @e_2
    String saveBitmap(@d_2 String fileName, @d_2 Bitmap bitmap);
}
