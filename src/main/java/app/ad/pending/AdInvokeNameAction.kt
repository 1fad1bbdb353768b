/*
 * Holds an invoke name split into a name and an action; parse builds one only when the split
 * yields exactly two parts, and returns null otherwise.
 */
package app.ad.pending

import android.util.Log

class AdInvokeNameAction {
    var name: String = ""
    var action:String = ""

    companion object {

        // Splits an invoke name of the form "name.action" into its two parts
        fun parse(invokeName: String):AdInvokeNameAction? {
            try {
                val list = invokeName.split('.')
                // Exactly one dot is required: "a.b.c" gives three parts and "ab" gives one, so
                // both return null, while "a." passes with an empty action.
                if (list.size == 2) {
                    val nameAction = AdInvokeNameAction()
                    nameAction.name = list[0]
                    nameAction.action = list[1]
                    return nameAction
                }
            } catch (e:Exception) {
                Log.e(TAG, "parseFrom: invokeName=>[${invokeName}]", e)
            }
            return null
        }

        private const val TAG = "AdInvokeNameAction"

    }
}
