/*
 * Reads the login session fields from the event once, at construction; absent fields become empty
 * strings and false.
 */
package app.bridge.response.login.session

import app.event.Event

/**
 * The session a "Login.Finish" event carries: user id "usid", session id "ssid" and whether the
 * login registered a new user ("isRegister").
 */
class UserSessionInfo(evt: Event) {
    val usid: String = evt.getString("usid", "")
    val ssid: String = evt.getString("ssid", "")
    val isRegister: Boolean = evt.getBoolean("isRegister", false)
}
