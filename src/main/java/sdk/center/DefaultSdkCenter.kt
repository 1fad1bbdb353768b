/*
 * Builds the shared module set in its constructor. Each module is stored under its own name in the
 * parent's HashMap, so registration order here does not fix initialization order. An SdkParamsImpl
 * is then set as the parameters handed to every module.
 */
package sdk.center

import app.attribution.AttributionSdk
import app.install.report.InstallDaysModule
import app.login.LoginSdk
import app.webview.console.ConsoleEvents
import app.webview3.AdFlyWebView
import app.webview3.AdRewardWebView
import app.webview3.sdk.AdSdk
import app.webview3.sdk.PaySdk
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.location.LocationSdk
import sdk.center.params.SdkParamsImpl

/**
 * 默认的SDK管理器
 */
open class DefaultSdkCenter : SdkCenter()
{
    /**
     * Runs before any subclass init block, so a later module reporting the same name replaces the
     * entry made here.
     */
    init
    {
        // 支付SDK
        this.addSdk(PaySdk())

        // 控制台事件
        this.addSdk(ConsoleEvents())

        // 广告SDK模块
        this.addSdk(AdSdk())
        this.addSdk(AdFlyWebView())
        this.addSdk(AdRewardWebView())

        // http客户端的SDK模块
        this.addSdk(HttpClient())

        // 安装天数上报
        this.addSdk(InstallDaysModule())

        // 登录、归因
        this.addSdk(LoginSdk())
        this.addSdk(AttributionSdk())

        // 定位SDK
        this.addSdk(LocationSdk())

        // 设置SDK参数
        this.setParams(SdkParamsImpl())
    }
}
