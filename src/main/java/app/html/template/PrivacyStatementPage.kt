/*
 * Sets the privacy policy title and its bundled HTML page path.
 */
package app.html.template

import com.dx.luckyballsortpl.R

class PrivacyStatementPage : LinkSpanFormatter() {
    init {
        setTitleRes(R.string.oppo_privacy_polices)
        setPagePath("sg/privacy/privacy.html")
    }
}
