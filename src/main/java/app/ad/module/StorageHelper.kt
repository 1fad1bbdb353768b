package app.ad.module

/**
 * The SDK's storage on the device.
 */
interface StorageHelper
