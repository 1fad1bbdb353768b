/*
 * Counts whole calendar days since first launch, using a stored install timestamp and a fixed hour
 * offset that is applied before time is split into days.
 */
package app.util

import app.util.prefs.PreferenceStore

class InstallTimer(private var timeZoneOffset: Int = -8) {
    /**
     * 把毫秒数换成天数, dateMillis是时间戳
     * 首先换成标准时间
     */
    private fun toDayNumber(dateMillis: Long): Long {
        val millisPerDay = 86400000L  //一天的毫秒数

        // With the default offset of -8, a timestamp of 100,000,000 ms becomes 71,200,000 and
        // falls in day 0; with +8 it becomes 128,800,000 and falls in day 1.
        val realDate = dateMillis + timeZoneOffset * 3600000L
        return realDate / millisPerDay
    }

    // 相差的天数
    fun daysSinceInstall(): Long {
        val installTime = readInstallTime()
        // Zero means recordInstallTime never ran, so no days are counted.
        if (installTime == 0L) {
            return 0
        }
        val now = System.currentTimeMillis()
        val installDay = toDayNumber(installTime)
        val today = toDayNumber(now)
        return today - installDay
    }

    fun updateTimeZoneOffset(timeZoneOffset: Int) {
        this.timeZoneOffset = timeZoneOffset
    }

    companion object {
        private val installTimeKey = "InstallTime"

        // 首次安装时存入的时间
        fun recordInstallTime() {
            // Writes only when nothing is stored yet, so later calls keep the first timestamp.
            val time = readInstallTime()
            if (time == 0L) {
                PreferenceStore.putLong(
                    installTimeKey,
                    System.currentTimeMillis()
                )
            }
        }

        // 读取首次安装时间
        private fun readInstallTime(): Long {
            return PreferenceStore.getLong(
                installTimeKey,
                0
            )
        }


    }
}
