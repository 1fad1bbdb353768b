package app.webview.client

/**
 * The page object of a reward ad page: the same callbacks as [BasicWebView], under its own name.
 */
class RewardWebView : BasicWebView("adrewardGameViewAPI")
