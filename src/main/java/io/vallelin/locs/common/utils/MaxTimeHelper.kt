package io.vallelin.locs.common.utils

import java.util.concurrent.TimeUnit

/**
 * Provided with [maxFrequency] and [timeUnitType], the max time to be allotted to a given action can be measured
 *
 * @property startTime Long
 * @property maxFrequency Long
 * @property timeUnitType TimeUnit
 * @property maxFrequencyMillis Long
 */
class MaxTimeHelper(
    val startTime: Long = System.currentTimeMillis(),
    val maxFrequency: Long,
    val timeUnitType: TimeUnit
) {

    val maxFrequencyMillis: Long = timeUnitType.toMillis(maxFrequency)

    /**
     * Check whether the current measure of time has not exceeded the provided time frame
     *
     * @return Boolean
     */
    @JvmOverloads
    fun isNotOverMaxTime(nowTime: Long = System.currentTimeMillis()): Boolean = !isOverMaxTime(nowTime)

    /**
     * Measures the duration between [startTime] and the given time (by default System.currentTimeMillis)
     *
     * @return Long
     */
    @JvmOverloads
    fun duration(nowTime: Long = System.currentTimeMillis()) = nowTime - startTime

    /**
     * Check whether the current measure of time has exceeded or gone above the provided frequency values
     *
     * @return Boolean
     */
    @JvmOverloads
    fun isOverMaxTime(
        nowTime: Long = System.currentTimeMillis()
    ) = startTime == 0L || duration(nowTime) > maxFrequencyMillis

}

/**
 * Check whether the inputted time duration has exceeded or gone above the provided frequency values
 *
 * @return Boolean
 */
fun isOverMaxTime(
    startTime: Long,
    maxFrequency: Long,
    timeUnit: TimeUnit,
    nowTime: Long = System.currentTimeMillis()
): Boolean = nowTime - startTime > timeUnit.toMillis(maxFrequency)

/**
 * Check whether the time since [startTime] exceeds [maxFrequency] milliseconds
 *
 * @return Boolean
 */
fun isOverMaxTime(
    startTime: Long,
    maxFrequency: Long,
    nowTime: Long = System.currentTimeMillis()
): Boolean = nowTime - startTime > maxFrequency
