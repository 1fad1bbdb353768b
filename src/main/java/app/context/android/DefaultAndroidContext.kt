/*
 * Supplies the stock listener set for the Android context. Its registerListeners passes a fixed
 * series of new handler instances to appendListener, which files each one into the send or post
 * list according to the interface it implements and attaches it to this context.
 */
package app.context.android

import com.evdetia.gameshell.bridge.context.android.listener.post.ReviewApp
import app.bridge.action.ClientLaunchCountHandler
import app.bridge.action.EndGameAction
import app.bridge.action.GetAdvertisingIdAction
import app.bridge.action.GetAgentId
import app.bridge.action.GetChannelAction
import app.bridge.action.GetDeviceIdAction
import app.bridge.action.GetDeviceNameAction
import app.bridge.action.GetDeviceOaidAction
import app.bridge.action.InstalledPackageListHandler
import app.bridge.action.IsInstallNewHandler
import app.bridge.action.LocaleHandler
import app.bridge.action.LogHandler
import app.bridge.action.NetworkTypeHandler
import app.bridge.action.SetClipboard
import app.bridge.action.ShowPrivacyHandler
import app.bridge.action.SystemVersionHandler
import app.bridge.action.VersionHandler
import app.bridge.actions.GetDeviceImeiAction
import app.bridge.actions.StartPaymentAction
import app.context.android.listener.common.BrowserListener
import app.context.android.listener.common.LifecycleListener
import app.context.android.listener.common.NotificationListener
import app.context.android.listener.common.PermissionListener
import app.context.android.listener.common.ScreenListener
import app.context.android.listener.common.ShareListener
import app.context.android.listener.common.StorageListener
import app.context.android.listener.common.ToastListener
import app.context.android.listener.common.VibrationListener

/**
 * This class adds no state of its own. All listener storage and dispatch come from AndroidContext.
 */
class DefaultAndroidContext : AndroidContext() {
    /**
     * AndroidContext.initialize calls this only after super.initialize succeeds. Every call builds
     * fresh instances, so separate contexts never share these listener objects.
     */
    override fun registerListeners() {

        // Order here is dispatch priority: send requests take the first non-error result and post
        // requests go to the first listener whose canHandle accepts, so an earlier listener
        // shadows later ones for requests both handle. All of these precede listeners supplied
        // through the InitializeListeners event.
        // app info
        this.appendListener(VersionHandler())
        this.appendListener(GetChannelAction())
        this.appendListener(GetAgentId())
        this.appendListener(IsInstallNewHandler())
        this.appendListener(ClientLaunchCountHandler())
        // device info
        this.appendListener(GetDeviceIdAction())
        this.appendListener(GetDeviceNameAction())
        this.appendListener(GetDeviceOaidAction())
        this.appendListener(SystemVersionHandler())
        this.appendListener(GetDeviceImeiAction())
        this.appendListener(NetworkTypeHandler())
        this.appendListener(SetClipboard())
        this.appendListener(VibrationListener())
        // config
        this.appendListener(ShowPrivacyHandler())
        this.appendListener(StartPaymentAction())
        this.appendListener(ShareListener())
        this.appendListener(StorageListener())
        this.appendListener(LocaleHandler())
        this.appendListener(ToastListener())
        this.appendListener(BrowserListener())
        this.appendListener(PermissionListener())
        this.appendListener(LogHandler())
        this.appendListener(ReviewApp())
        this.appendListener(InstalledPackageListHandler())
        this.appendListener(GetAdvertisingIdAction())
        this.appendListener(NotificationListener())
        this.appendListener(ScreenListener())
        this.appendListener(LifecycleListener())
        // Being the last built-in, this listener only receives requests that no earlier listener
        // claimed or answered without an error.
        this.appendListener(EndGameAction())

    }

}
