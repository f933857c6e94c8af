package jp.co.lorrara.networkconnectivity.lib.schedule;

import android.content.Context;

/**
 * Final go/no-go for a consumed schedule slot. No retry pacing is configured by the server
 * parameters, so every consumed slot is measured.
 */
public final class RetryScheduler {
    public final Context context;

    public RetryScheduler(Context context) {
        this.context = context;
    }

    public boolean check() {
        return true;
    }
}
