/*
 * Mirrors a CEvent as a flat raw record holding a required name and up to four optional event
 * strings. It copies every field unchanged in both directions, and null event slots stay null.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.CEvent

data class CEventRawV1 (
        val name: String,
        val event1: String? = null,
        val event2: String? = null,
        val event3: String? = null,
        val event4: String? = null) {

    fun toModel(): CEvent {
        return CEvent(
                name = this.name,
                event1 = this.event1,
                event2 = this.event2,
                event3 = this.event3,
                event4 = this.event4
        )
    }

    companion object {
        /**
         * This is the inverse of toModel, so converting a raw value to CEvent and back gives a
         * value equal to the start, because data-class equality compares all five fields.
         */
        fun fromModel(event: CEvent): CEventRawV1 {
            return CEventRawV1 (
                    name = event.name,
                    event1 = event.event1,
                    event2 = event.event2,
                    event3 = event.event3,
                    event4 = event.event4
            )
        }
    }

    /**
     * All five fields are printed by name, and unset slots print as null.
     */
    override fun toString(): String {
        return "CEventRawV1(name=$name, event1=$event1, event2=$event2, event3=$event3, event4=$event4)"
    }

}
