/*
 * A single shared holder for the child-edition switch, false unless set.
 */
package app.framework.core.util

object ConfigFlags {
    /**
     * The child edition of the app shows no splash ad at start-up.
     */
    var isChildEdition: Boolean? = false
}
