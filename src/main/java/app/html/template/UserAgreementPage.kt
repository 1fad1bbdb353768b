/*
 * Sets the user agreement title and its bundled HTML page path.
 */
package app.html.template

import com.dx.luckyballsortpl.R

class UserAgreementPage : LinkSpanFormatter() {
    init {
        setTitleRes(R.string.oppo_user_protocol)
        setPagePath("sg/privacy/agreement.html")
    }
}
