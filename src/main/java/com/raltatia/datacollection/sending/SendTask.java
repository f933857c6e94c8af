/*
 * Loads the event schedulers, then records in preferences that the first core reading has been
 * sent, in that order.
 */
package com.raltatia.datacollection.sending;

import unnamed.AppSettings;
import unnamed.ScheduleLoader;

public class SendTask implements Runnable {
    @Override
    public void run() {
        ScheduleLoader.loadEventSchedulers();
        AppSettings.Holder.INSTANCE.getPreferences().edit()
                .putBoolean("is_first_core_reading_sent", true).apply();
    }
}
