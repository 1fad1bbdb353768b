/*
 * Base for actions that each show something, given the page they start from.
 */
package app.privacy.page

import app.html.template.Page

abstract class PageAction {
    abstract fun show(pageFrom: Page)
}
