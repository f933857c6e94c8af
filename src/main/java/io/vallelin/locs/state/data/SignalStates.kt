/*
 * Four lists of string identifiers grouped by connection state, each empty by default.
 */
package io.vallelin.locs.state.data

data class SignalStates(
        val connected: List<String> = emptyList(),
        val connectedAudio: List<String> = emptyList(),
        val disconnected: List<String> = emptyList(),
        val discovered: List<String> = emptyList()
)
