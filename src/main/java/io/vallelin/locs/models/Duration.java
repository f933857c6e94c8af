package io.vallelin.locs.models;

import java.util.concurrent.TimeUnit;

public class Duration implements IDuration {
    private final long duration;
    private final TimeUnit timeUnit;

    public Duration(long duration, TimeUnit timeUnit) {
        this.duration = duration;
        this.timeUnit = timeUnit;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }
}
