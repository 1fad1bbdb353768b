/*
 * Names a bridge request by its AdvertiseType. It parses the request's invokeName and looks the ad
 * name up among the enum constants. It fills MetaInfoResolver's table with one MetaInfo per
 * AdvertiseType and supplies the extract, index and validity hooks.
 */
package app.ad.pending.meta

import app.ad.pending.AdInvokeNameAction
import app.ad.pending.AdRequestInfo
import app.debug.inspect.AdvertiseRequest
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType

/**
 * Names the ad of a bridge request by its AdvertiseType; other ad names resolve to "".
 */
class AdvertiseTypeResolver : MetaInfoResolver<AdInvokeNameAction>() {
    init {
        // Keys are ordinals, which equal the positions indexOf returns from values(); e.g. the
        // third constant maps 2 to a MetaInfo holding its name.
        setMetaInfo(HashMap(AdvertiseType.values().associate { it.ordinal to MetaInfo(it.name) }))
    }

    override fun extractRaw(info: AdRequestInfo): AdInvokeNameAction? {
        // Null when the request is not an AdvertiseRequest or its invokeName does not parse.
        return (info.raw as? AdvertiseRequest)?.let { AdInvokeNameAction.parse(it.invokeName) }
    }

    override fun indexOf(rawInfo: AdInvokeNameAction): Int {
        // Gives -1 when the ad name matches no constant.
        return AdvertiseType.values().indexOfFirst { it.name == rawInfo.name }
    }

    override fun isValid(rawInfo: Any): Boolean {
        return rawInfo is AdvertiseRequest
    }
}
