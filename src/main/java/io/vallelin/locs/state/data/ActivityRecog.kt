/*
 * Holds three integer codes: an activity, plus a transition's activity and type.
 */
package io.vallelin.locs.state.data

data class ActivityRecog(
        val activity: Int,
        val transitionActivity: Int,
        val transitionType: Int
)
