package io.vallelin.locs.models;

import java.util.concurrent.TimeUnit;

/** An amount of time in a unit. */
public interface IDuration {
    long getDuration();

    TimeUnit getTimeUnit();
}
