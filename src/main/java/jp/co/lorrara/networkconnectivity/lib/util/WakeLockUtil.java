/*
 * Keeps at most one partial wake lock per string key in a static map. acquireWakeLock creates and
 * acquires a lock only when the key has none, startWakeLock wraps it with logging and catches
 * failures, and releaseWakeLock releases the lock and drops its entry.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import java.util.HashMap;

/**
 * WakeLock Utility class
 */
public final class WakeLockUtil {
	public static HashMap<String, WakeLock> wakeLocks = new HashMap<String, WakeLock>();

	public static synchronized WakeLock getWakeLock(final String key) {
		return wakeLocks.get(key);
	}
	
	public static void startWakeLock(Context context, final String key) {
		try {
			WakeLock wakeLock = acquireWakeLock(context, key);
			
			if (wakeLock != null) {
				DebugLog.log(context, "WakeLockUtil", "new wakelock start:" + key);
			}
			
		} catch (Exception e) {
			DebugLog.logException(context, "WakeLockUtil", e.getMessage(), e);
		}
	}
	
	public static synchronized void releaseWakeLock(Context context, final String key) {
		WakeLock wakeLock = WakeLockUtil.getWakeLock(key);
		if (wakeLock != null) {
			try {
				wakeLock.release();
				// The entry is removed only after release succeeds; if release throws, the lock
				// stays in the map.
				wakeLocks.remove(key);
				
				DebugLog.log(context, "WakeLockUtil", "wakelock release:" + key);
			} catch (Exception e) {
				DebugLog.logException(context, "WakeLockUtil", e.getMessage(), e);
			}
		} else {
			DebugLog.log(context, "WakeLockUtil", "no actived wakelock:" + key);
		}
	}
	
	public static synchronized WakeLock acquireWakeLock(Context context, final String key) {
		WakeLock wakeLock = wakeLocks.get(key);
		// An existing entry is returned as it is, without acquiring again, even after its timeout
		// has passed.
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, key);
			// Not reference-counted, so one release undoes any number of acquires.
			wakeLock.setReferenceCounted(false);
			// The lock times out after 60 * 1000 ms.
			wakeLock.acquire(60 * 1000);//1分でタイムアウトさせる
			wakeLocks.put(key, wakeLock);
		}
		
		return wakeLock;
	}
}
