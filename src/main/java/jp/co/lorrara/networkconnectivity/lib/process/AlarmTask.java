package jp.co.lorrara.networkconnectivity.lib.process;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.lorrara.networkconnectivity.lib.db.ActionLogDao;
import jp.co.lorrara.networkconnectivity.lib.db.LastKnownLocationDao;
import jp.co.lorrara.networkconnectivity.lib.service.JobCallback;
import jp.co.lorrara.networkconnectivity.lib.util.ActionLogWriter;
import jp.co.lorrara.networkconnectivity.lib.util.ActivityRecognitionResolver;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.GpsManager;
import jp.co.lorrara.networkconnectivity.lib.util.LocationInfo;
import jp.co.lorrara.networkconnectivity.lib.util.LocationManagerResolver;
import jp.co.lorrara.networkconnectivity.lib.util.UnifiedLocationProvider;
import jp.co.lorrara.networkconnectivity.lib.util.LocationResolver;
import jp.co.lorrara.networkconnectivity.lib.util.PressureSensorResolver;
import jp.co.lorrara.networkconnectivity.lib.util.RadioInfo;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;
import jp.co.lorrara.networkconnectivity.lib.util.SignalStrengthResolver;
import jp.co.lorrara.networkconnectivity.lib.util.WakeLockUtil;

/**
 * One logging run: takes the wake lock, starts the signal, pressure and location resolvers, lets
 * fixes come in for one update interval, starts the GPS status (its mean C/N0 goes into the fix as
 * extraFloat), stores the location, asks the subclass whether to measure, then measures (network test by
 * default, speed test in SpeedLogProcess), writes the action logs, sends them once enough are
 * unsent, and ends with releaseLock(), which also finishes the job.
 */
public abstract class AlarmTask {
    protected final Context mContext;
    protected final String mName;
    /** Passed by the callers; true on the started-service path (pre-M) except for LifeLog and MOBILE speed runs. */
    protected final boolean mFlag;
    protected SignalStrengthResolver mSignalResolver;
    protected PressureSensorResolver mAction;
    protected LocationResolver mLocationResolver;
    protected GpsManager mGpsManager;
    private volatile LocationInfo mLocation;
    private JobCallback callback;
    private Object jobParams;
    private String lockName;
    private final AtomicBoolean released = new AtomicBoolean(false);

    public AlarmTask(Context context, String name, boolean flag) {
        this.mContext = context;
        this.mName = name;
        this.mFlag = flag;
    }

    public abstract String wakeLockName(String action);

    public abstract boolean runJudgement(String action, int cnt);

    public abstract int[] getResultCodes();

    public final void setCallback(JobCallback callback, Object jobParams) {
        this.callback = callback;
        this.jobParams = jobParams;
    }

    public final void execute(String action, int logType, int secondLogType) {
        lockName = wakeLockName(action);
        WakeLockUtil.startWakeLock(mContext, lockName);
        try {
            mSignalResolver = new SignalStrengthResolver(mContext);
            mSignalResolver.bindListener();
            mAction = new PressureSensorResolver(mContext);
            mAction.bindSensor();
            mLocationResolver = new LocationResolver(mContext);
            mLocationResolver.start(1);
            // The resolver's fixes land on this thread's looper: the run goes on after one update
            // interval, so that a fix it receives is the one logged.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    measure(action, logType, secondLogType);
                }
            }, 1000);
        } catch (Exception e) {
            DebugLog.logException(mContext, mName, "execute", e);
            releaseLock();
        }
    }

    private void measure(String action, int logType, int secondLogType) {
        try {
            LocationInfo location = mLocationResolver.lastLocation;
            if (location == null) {
                Location last = new LocationManagerResolver(mContext).getLastKnownLocation();
                if (last != null) {
                    location = new LocationInfo(last, false);
                }
            }
            if (location != null) {
                LastKnownLocationDao.save(mContext, location);
            }
            mLocation = location;
            mGpsManager = new GpsManager(mContext);
            mGpsManager.setListener(new UnifiedLocationProvider.Callback() {
                @Override
                public void onAccuracyChanged(Float accuracy) {
                    LocationInfo current = mLocation;
                    if (current != null) {
                        current.extraFloat = accuracy;
                    }
                }

                @Override
                public void onLocationChanged(LocationInfo location) {
                }
            });
            mGpsManager.start(1000);
            if (runJudgement(action, logType)) {
                runSpeedTest(action, location, logType, secondLogType);
            } else {
                releaseLock();
            }
        } catch (Exception e) {
            DebugLog.logException(mContext, mName, "execute", e);
            releaseLock();
        }
    }

    /**
     * Default measurement: ping and download test, then one action log per log type (the result
     * codes of the judgement when it set any), then log sending.
     */
    public void runSpeedTest(String action, LocationInfo location, int cnt, int type) {
        try {
            LogSession session = new NetworkTestingTask(mContext, SdkPreferences.getDownloadUrl(mContext)).runTests();
            RadioInfo radioInfo = new RadioInfo(mSignalResolver);
            int[] codes = getResultCodes();
            int first = codes[0] != 0 ? codes[0] : cnt;
            int second = codes[0] != 0 ? codes[1] : type;
            ActionLogWriter.writeActionLog(mContext, mSignalResolver, mAction, location, session,
                    ActivityRecognitionResolver.getInstance(), null, first, radioInfo, true);
            if (second != 0) {
                ActionLogWriter.writeActionLog(mContext, mSignalResolver, mAction, location, session,
                        ActivityRecognitionResolver.getInstance(), null, second, radioInfo, false);
            }
            String table = first >= 25 && first <= 28 ? "StayActionLog" : "ActionLog";
            if (ActionLogDao.countUnsend(mContext, table) >= SdkPreferences.getUnsendLimit(mContext)) {
                new LogSendHandler(mContext, action).sendLogs();
            }
        } catch (Exception e) {
            DebugLog.logException(mContext, mName, "runSpeedTest", e);
        } finally {
            releaseLock();
        }
    }

    /**
     * Stops the resolvers, releases the wake lock and finishes the job; only the first call acts.
     */
    public final void releaseLock() {
        if (!released.compareAndSet(false, true)) {
            return;
        }
        try {
            if (mLocationResolver != null) {
                mLocationResolver.stop();
            }
            if (mGpsManager != null) {
                mGpsManager.stop();
            }
            if (mAction != null) {
                mAction.unbindSensor();
            }
            if (mSignalResolver != null) {
                mSignalResolver.unbindListener();
            }
        } catch (Exception e) {
            DebugLog.logException(mContext, mName, "releaseLock", e);
        }
        WakeLockUtil.releaseWakeLock(mContext, lockName);
        if (callback != null) {
            callback.finishJob(jobParams);
        }
    }
}
