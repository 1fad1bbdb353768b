/*
 * The success code is non-null, while the error text may be null.
 */
package app.login

/**
 * The outcome of one account login.
 */
interface LoginListener {
    fun onLoginSuccess(code: String)

    fun onLoginError(error: String?)
}
