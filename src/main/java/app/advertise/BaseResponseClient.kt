/*
 * Extends the advertise context so that a successful base initialization is followed by subclass
 * registration of advertisers and then a completion hook, in that fixed order. Invocations whose
 * action is createAdvertise are handled here: a factory client found by the invoke name builds a
 * new advertiser from a type and a config object in the request parameters. Every other invocation
 * falls through to the parent dispatcher.
 */
package app.advertise

import android.util.Log
import app.bridge.response.AdResult
import app.debug.inspect.AdvertiseRequest
import app.ad.pending.JsonParams
import com.alibaba.fastjson.JSONObject

/**
 * base客户端
 */
abstract class BaseResponseClient : AdvertiseContext() {

    final override fun initialize(): Boolean {

        // If the parent initialization fails, setupAdvertise and afterInitialize are skipped, so
        // no advertiser is registered against an uninitialized context.
        if (!super.initialize()) {
            return false;
        }

        setupAdvertise();
        afterInitialize();
        return true;
    }

    /**
     *
     * 在父类初始化后，自动注册广告等
     *
     */
    protected abstract fun setupAdvertise();

    /**
     * By default only signals onInitialized; an override that does not call super skips that
     * signal.
     */
    protected open fun afterInitialize() {
        onInitialized();
    }


    companion object {
        const val CREATE_ADVERTISE = "createAdvertise";
    }

    /**
     * 创建广告
     * @param advertiseType String 广告类型
     * @param request AdvertiseRequest 广告业务参数
     * @return AdResult
     */
    private fun createAdvertise(
        advertiseType: String,
        request: AdvertiseRequest
    ): AdResult {

        // Each check returns early with an error result: an empty type, a client that is not an
        // AdvertiseClientFactory, parameters without a type or without a "config" object, or a
        // null from createClient. Any exception becomes a fail result.
        return try {

            if (advertiseType.isEmpty()) {
                return AdResult.error("invalid params. no type! request=>[$request]")
            }

            val advertiseClient = findClient(advertiseType)

            if (advertiseClient !is AdvertiseClientFactory) {

                return AdResult.error("cannot create new advertise of type=>[$advertiseType]")
            }

            val jsonParams = JsonParams()

            jsonParams.parseParameters(request.parameters)


            // 创建类型
            val createType = jsonParams.getType()

            if (createType.isEmpty()) {
                return AdResult.error("[$advertiseType] target type NOT specified! params=>[${request.parameters}]")
            }

            val config: JSONObject = jsonParams.getObject("config")
                ?: return AdResult.error("type config NOT specified! params=>[${request.parameters}]")

            val client = advertiseClient.createClient(createType, config)
                ?: return AdResult.error("create new advertise fail! type=>[$advertiseType], params=>[$jsonParams]")

            Log.i("BaseResponseClient", "onCreateAdvertise: create new advertise success! type=>[$advertiseType]");

            return AdResult.success(true);


        } catch (e: Exception) {
            Log.e("BaseResponseClient", "onCreateAdvertise: request=>[$request]", e)

            return AdResult.fail(e.message ?: "create advertise error. request=>[$request]");
        }

    }


    override fun dispatchInvoke(invokeName: String, invokeAction: String, request: AdvertiseRequest): AdResult {

        // Only an exact match of the action name is intercepted, and the invoke name then serves
        // as the advertise type.
        if (invokeAction == CREATE_ADVERTISE) {

            // 创建广告
            return createAdvertise(invokeName, request);
        }


        return super.dispatchInvoke(invokeName, invokeAction, request);
    }
}
