package io.vallelin.locs.models

/** The fields every upload body carries about the device and the SDK. */
open class EventBodyLocXEnt {
    var agent: String? = null
    var app: String? = null
    var cntry: String? = null
    var gaid: String? = null
    var opt_out: Boolean = false
    var carrier: String? = null
    var sdk: String? = null

    override fun toString() =
        "EventBodyLocXEnt(agent=$agent, app=$app, cntry=$cntry, gaid=$gaid, opt_out=$opt_out, carrier=$carrier, sdk=$sdk)"
}
