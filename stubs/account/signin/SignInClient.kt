// Stand-in for the account sign-in service (the channel's open login) the login module calls.
package account.signin

object SignInClient {
    /** The code a sign-in answers with; none here, so a sign-in fails unless a test sets one. */
    var code: String? = null

    fun login(channel: String, onSuccess: (code: String) -> Unit, onError: (error: String?) -> Unit) {
        val current = code
        if (current != null) {
            onSuccess(current)
        } else {
            onError("sign-in unavailable for channel $channel")
        }
    }
}
