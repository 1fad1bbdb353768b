/*
 * Routes a web page's file chooser request to the full-screen web view controller.
 */
package app.activity;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.hyprmx.android.sdk.activity.HyprMXBaseFullScreenWebViewController;

import org.jetbrains.annotations.NotNull;

public final class FileChooserClient implements FileChooserChromeClient.FileChooserHandler {

    public final HyprMXBaseFullScreenWebViewController controller;

    public FileChooserClient(HyprMXBaseFullScreenWebViewController controller) {
        this.controller = controller;
    }

    public boolean onShowFileChooser(
            @NotNull ValueCallback<Uri[]> filePathCallback) {
        // The controller's boolean is returned unchanged as the answer to whether the chooser
        // request was handled.
        return this.controller.openFileChooser(filePathCallback);
    }
}
