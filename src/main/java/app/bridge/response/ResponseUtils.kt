/*
 * Turns values into fastjson structures, and a null result becomes the text "null".
 */
package app.bridge.response

import com.alibaba.fastjson.JSON

object ResponseUtils {
    /**
     * The JSON form of a value; its toString() is the JSON text.
     */
    fun toJson(value: Any?): Any = JSON.toJSON(value) ?: "null"
}
