/*
 * Holder class whose only member is an empty companion object.
 */
package sdk.center.params

/**
 * 设置持有者
 */
class ParamsHolder
{
    companion object
}
