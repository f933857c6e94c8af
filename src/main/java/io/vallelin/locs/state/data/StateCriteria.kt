/*
 * Pairs an integer state with the list of criteria tied to it.
 */
package io.vallelin.locs.state.data

internal data class StateCriteria(
        val state: Int,
        val criteria: List<Criterion>
)
