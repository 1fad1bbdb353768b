/*
 * parse falls back to getDefault for each missing key. The button text is read from
 * "submit_button", so {"title":"About you"} keeps "Submit".
 */
package api.data

import org.json.JSONObject

/**
 * Texts of the form that asks for the required information ("user_info_form").
 */
class UserInfoForm(val title: String, val submitButton: String) {
    companion object {
        fun getDefault() = UserInfoForm("Tell us about yourself", "Submit")

        fun parse(json: JSONObject): UserInfoForm {
            val default = getDefault()
            return UserInfoForm(json.optString("title", default.title), json.optString("submit_button", default.submitButton))
        }
    }
}
