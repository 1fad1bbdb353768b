package app.context.android

import com.evdetia.gameshell.bridge.context.android.listener.post.ReviewApp
import app.context.android.listener.common.AdvertisingIdListener
import app.context.android.listener.common.AnalyticsListener
import app.context.android.listener.common.AppInfoListener
import app.context.android.listener.common.BrowserListener
import app.context.android.listener.common.ClipboardListener
import app.context.android.listener.common.DeviceInfoListener
import app.context.android.listener.common.LifecycleListener
import app.context.android.listener.common.LocaleListener
import app.context.android.listener.common.NetworkListener
import app.context.android.listener.common.NotificationListener
import app.context.android.listener.common.PackageListener
import app.context.android.listener.common.PermissionListener
import app.context.android.listener.common.ScreenListener
import app.context.android.listener.common.ShareListener
import app.context.android.listener.common.StorageListener
import app.context.android.listener.common.ToastListener
import app.context.android.listener.common.VibrationListener
import app.context.android.listener.extra.ConfigListener
import app.context.android.listener.extra.ExitListener

class DefaultAndroidContext : AndroidContext() {
    /**
     * Called from initialize only after super.initialize succeeds.
     */
    override fun registerListeners() {

        // Order here is dispatch priority: send requests take the first non-error result and post
        // requests go to the first listener whose canHandle accepts, so an earlier listener
        // shadows later ones for requests both handle. All of these precede listeners supplied
        // through the InitializeListeners event.
        this.appendListener(AppInfoListener())
        this.appendListener(DeviceInfoListener())
        this.appendListener(NetworkListener())
        this.appendListener(ClipboardListener())
        this.appendListener(VibrationListener())
        this.appendListener(ConfigListener())
        this.appendListener(ShareListener())
        this.appendListener(StorageListener())
        this.appendListener(LocaleListener())
        this.appendListener(ToastListener())
        this.appendListener(BrowserListener())
        this.appendListener(PermissionListener())
        this.appendListener(AnalyticsListener())
        this.appendListener(ReviewApp())
        this.appendListener(PackageListener())
        this.appendListener(AdvertisingIdListener())
        this.appendListener(NotificationListener())
        this.appendListener(ScreenListener())
        this.appendListener(LifecycleListener())
        this.appendListener(ExitListener())

    }

}
