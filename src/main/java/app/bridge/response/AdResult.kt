/*
 * The result of a bridge request (code, optional data, message), with a factory for each code and
 * JSON rendering.
 */
package app.bridge.response

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature

/**
 * The answer to a bridge request. [toString] is the JSON text the page gets back from
 * `_ab_.sendRequest`: {"code":0|1|-1,"data":...,"message":"..."}.
 * code 0 is success, 1 a failure the handler reported (fail/failure), -1 an error: the request was
 * not handled (of(), error()), so the next handler may be tried.
 */
class AdResult(val code: Int, val data: Any?, val message: String) {

    val isSuccess: Boolean get() = code == CODE_SUCCESS

    val isError: Boolean get() = code == CODE_ERROR

    override fun toString(): String {
        // The LinkedHashMap keeps code, data and message in that order, and WriteMapNullValue
        // writes "data":null instead of dropping the key. Example: success(true) gives
        // {"code":0,"data":true,"message":""}.
        return JSON.toJSONString(
            linkedMapOf("code" to code, "data" to data, "message" to message),
            SerializerFeature.WriteMapNullValue
        )
    }

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_FAIL = 1
        const val CODE_ERROR = -1

        /** "Not handled": an error, so callers go on to the next handler. */
        fun of(): AdResult = AdResult(CODE_ERROR, null, "unhandled")

        /**
         * of(Boolean), ofBoolean and fromBoolean are the same thing: success with the boolean as
         * data, so false is still code 0.
         */
        fun of(value: Boolean): AdResult = success(value)

        fun ofBoolean(value: Boolean): AdResult = success(value)

        fun fromBoolean(value: Boolean): AdResult = success(value)

        fun success(data: Any?): AdResult = AdResult(CODE_SUCCESS, data, "")

        fun error(message: String): AdResult = AdResult(CODE_ERROR, null, message)

        fun fail(message: String): AdResult = AdResult(CODE_FAIL, null, message)

        fun failure(message: String): AdResult = fail(message)

        /**
         * A null result counts as an error, the same as a handler that did not take the request.
         */
        fun isError(result: AdResult?): Boolean = result == null || result.isError
    }
}
