package app.util

/**
 * Base of the config beans parsed from JSON (they need a no-arg constructor).
 */
open class BaseConfig
