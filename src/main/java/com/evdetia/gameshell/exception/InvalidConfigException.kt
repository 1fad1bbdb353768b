package com.evdetia.gameshell.exception

/** A setting an SDK module needs is missing or invalid. */
class InvalidConfigException(message: String) : Exception(message)
