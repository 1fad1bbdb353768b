/*
 * Game-scene center adding context, analytics, dxapk, crash and splash-ad modules after the
 * default and base registrations.
 */
package sdk.center

import analytics.umeng.UMengSdkModule
import app.webview.config.CrashSdk
import app.webview.context.ContextHandler
import app.webview.dxapk.DxApkWebView
import com.evdetia.gameshell.sdk.define.splash.AppLovinSplashSdk

/**
 * 在游戏中的SDK管理器
 */
class GameSdkCenter : BaseSdkCenter()
{
    /**
     * Runs last, so a module here replaces any earlier one with the same name.
     */
    init
    {
        // 上下文相关的SDK模块
        this.addSdk(ContextHandler())

        // 友盟的SDK模块
        this.addSdk(UMengSdkModule())

        // dxapk sdk
        this.addSdk(DxApkWebView())

        this.addSdk(CrashSdk())

        // 开屏广告
        this.addSdk(AppLovinSplashSdk())
    }
}
