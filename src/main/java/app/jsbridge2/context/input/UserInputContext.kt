package app.jsbridge2.context.input

import app.bridge.response.BaseContext

/**
 * The "UserInput" context. No action of it is known yet, so every request gets the base error.
 */
class UserInputContext : BaseContext()
