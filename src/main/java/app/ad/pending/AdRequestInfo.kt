package app.ad.pending

/**
 * What an ad request is named from; raw is the request object itself.
 */
class AdRequestInfo(val raw: Any?)
