/*
 * Mutable set of location-update settings, built directly or through create, which runs a
 * configuration block on a fresh instance. The priority and numUpdates setters reject bad values
 * with IllegalArgumentException, while the other fields accept any value.
 */
package io.vallelin.locs.location.base

class XLocationRequest {
  var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    set(value) {
      // Only the four companion constants are accepted, so a value such as 103 throws and the
      // field keeps its old value.
      if (value !in listOf(
              PRIORITY_HIGH_ACCURACY,
              PRIORITY_BALANCED_POWER_ACCURACY,
              PRIORITY_LOW_POWER,
              PRIORITY_NO_POWER)) {
        throw IllegalArgumentException("Invalid priority $value")
      }
      field = value
    }

  var numUpdates: Int = Integer.MAX_VALUE
    set(value) {
      // Zero or negative counts throw, and the default MAX_VALUE is the largest count the setter
      // allows.
      if (value <= 0) {
        throw IllegalArgumentException("Invalid numUpdates $value")
      }

      field = value
    }

  var interval: Long = 60 * 60 * 1000 // 1h in ms
  /**
   * Copies interval once, at construction, so setting interval to 5000 later still leaves this at
   * 3600000.
   */
  var fastestInterval: Long = interval
  var smallestDisplacement: Float = 0f

  var expirationDuration: Long = 60 * 60 // 1h in s

  /**
   * Compares the five update settings field by field, and expirationDuration is not part of the
   * comparison.
   */
  fun isSameAs(request: XLocationRequest): Boolean {
    return priority == request.priority
        && numUpdates == request.numUpdates
        && interval == request.interval
        && fastestInterval == request.fastestInterval
        && smallestDisplacement == request.smallestDisplacement
  }

  companion object {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
    const val PRIORITY_LOW_POWER = 104
    const val PRIORITY_NO_POWER = 105

    /**
     * The block runs before the request is returned, so an exception from a setter propagates out
     * of create.
     */
    @JvmStatic
    fun create(block: (XLocationRequest) -> Unit): XLocationRequest {
      val request = XLocationRequest()
      block(request)
      return request
    }
  }
}
