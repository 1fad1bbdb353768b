/*
 * A contract for key-value storage; isAvailable lets an implementation refuse a given activity.
 */
package app.bridge.storage

import android.app.Activity

/**
 * 本地存储: 按 key 保存、读取、删除字符串
 */
interface LocalStorage {
    fun save(key: String, value: String): Any?

    fun load(key: String): String?

    fun delete(key: String): Any?

    fun isAvailable(activity: Activity): Boolean
}
