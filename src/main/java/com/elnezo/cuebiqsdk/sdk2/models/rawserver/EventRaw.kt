/*
 * Maps a CEvent to a record with one-letter fields: the name goes into a, and the four event
 * fields go into b to e in order.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver

import com.elnezo.cuebiqsdk.sdk2.models.CEvent

data class EventRaw(
  // event name
  val a: String,
  // event fields 1 to 4
  val b: String? = null,
  val c: String? = null,
  val d: String? = null,
  val e: String? = null,
) {
  companion object {
    operator fun invoke(event: CEvent): EventRaw =
        EventRaw(event.name, event.event1, event.event2, event.event3, event.event4)
  }
}
