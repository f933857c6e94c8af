package io.vallelin.locs.work.event

/** What an init run does: start the SDK's work, or stop it all. */
enum class InitWorkEvent {
    INIT,
    SHUTDOWN
}
