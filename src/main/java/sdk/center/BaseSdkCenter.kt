/*
 * Adds a context-handler module after all the default registrations.
 */
package sdk.center

import app.webview.context.ContextHandlerBase

/**
 * 默认的SDK管理器
 */
open class BaseSdkCenter : DefaultSdkCenter()
{
    init
    {
        // 上下文相关的SDK模块
        this.addSdk(ContextHandlerBase())
    }
}
