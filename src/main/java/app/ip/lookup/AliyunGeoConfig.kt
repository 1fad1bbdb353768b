/*
 * Reads the geo lookup access key pair from the SDK params under fixed names; the region is not
 * read from params and is always one constant.
 */
package app.ip.lookup

import sdk.center.params.ConfigModule
import sdk.center.params.SdkParams

class AliyunGeoConfig(params: SdkParams?) : ConfigModule(params) {

    companion object {
        private const val ACCESS_KEY_ID_NAME = "aliyun.geo.accessKeyId"
        private const val ACCESS_KEY_SECRET_NAME = "aliyun.geo.accessKeySecret"
    }

    fun getAccessKeyId(): String {
        return getParam(ACCESS_KEY_ID_NAME)
    }

    fun getAccessKeySecret(): String {
        return getParam(ACCESS_KEY_SECRET_NAME)
    }

    fun getRegion(): String {
        return "cn-hangzhou"
    }
}
