package io.vallelin.locs.work.event

/** The periodic jobs of the constraint work cycle, one per `*EventMillis` of WorkSettings. */
enum class WorkEvent {
    SEND_DATA,
    CONFIG_REFRESH,
    INIT_SDKS,
    WR_SEND,
    COLLECT_TECH,
    SCHED_LOC_REQ,
    COLLECT_CAPTURES,
    FETCH_UMM,
    SEND_CAPT,
    SEND_XLOGS,
    COLLECT_UNKNOWN_WITHOUT_THREE_CAPTURES
}
