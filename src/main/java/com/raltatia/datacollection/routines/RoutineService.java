package com.raltatia.datacollection.routines;

import unnamed.MainThreadCallbackProxy;
import unnamed.MeasurementScheduler;
import unnamed.MonitorScheduler;
import unnamed.ThreadPoolManager;

/**
 * Hands events from the monitors and alarms to the routine engine on a pool thread; each call
 * goes through the proxy, so the config is refreshed first.
 */
public class RoutineService {
    public static void dispatchEvent(MonitorScheduler.Event event) {
        startRoutines(event, null);
    }

    public static void startRoutines(MonitorScheduler.Event event, String routineName) {
        new MainThreadCallbackProxy(ThreadPoolManager.getInstance(), MeasurementScheduler.Holder.instance)
                .performTasksForEvent(event, routineName);
    }
}
