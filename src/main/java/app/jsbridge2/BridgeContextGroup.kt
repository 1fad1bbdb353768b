package app.jsbridge2

import app.bridge.defaults.DefaultBridgeContexts

/** The default context group, extended by AdvertiseBridgeContexts. */
typealias BridgeContextGroup = DefaultBridgeContexts
