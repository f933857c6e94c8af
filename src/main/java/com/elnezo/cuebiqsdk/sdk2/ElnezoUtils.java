/*
 * Shared Random for picks. getRandomInt returns 0 to maxRange - 1, e.g. 0 to 99 with
 * FLUSH_COUNTER_RANGE as the bound, and throws for a non-positive bound.
 */
package com.elnezo.cuebiqsdk.sdk2;

import java.util.Random;

public final class ElnezoUtils {
    public static final ElnezoUtils INSTANCE = new ElnezoUtils();

    public static final Random RANDOM = new Random();

    public static final int FLUSH_COUNTER_RANGE = 100;

    public static final int getRandomInt(int maxRange) {
        return RANDOM.nextInt(maxRange);
    }
}
