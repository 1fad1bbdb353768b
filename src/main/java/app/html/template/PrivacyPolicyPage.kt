/*
 * Builds the combined user protocol and privacy page. It sets its title and HTML path, binds two
 * span anchors to sub-pages, and supplies template variables for the app name and the mail
 * address. Showing the page reports true to the optional listener, and hiding it reports false.
 */
package app.html.template

import app.privacy.page.PrivacyPage
import com.dx.luckyballsortpl.R

class PrivacyPolicyPage : LinkSpanFormatter() {
    private var listener: PolicyListener? = null

    init {
        setTitleRes(R.string.oppo_user_protocol_and_privacy_policy)
        setPagePath("sg/privacy/main.html")
        // Each sub-page registers this page as a template translator, is wrapped in a PrivacyPage,
        // and is then bound to its anchor.
        PrivacyPage().also {
            it.page = (PrivacyStatementPage().also { page ->
                page.addTemplateTranslator(this) }
            )
            addSpanAction("#privacy", it)
        }
        PrivacyPage().also {
            it.page = (UserAgreementPage().also { page -> page.addTemplateTranslator(this) })
            addSpanAction("#agreement", it)
        }
        putTemplateVar("appName", StringResolver(R.string.app_name))
        putTemplateVar("mailTo", StringResolver(R.string.oppo_privacy_polices_mail_to))
    }

    fun setListener(l: PolicyListener) {
        listener = l
    }

    override fun onHide() {
        super.onHide()
        listener?.onAccepted(false)
    }

    override fun onShow() {
        super.onShow()
        listener?.onAccepted(true)
    }


    interface PolicyListener {
        fun onAccepted(isAccepted: Boolean)
    }
}
