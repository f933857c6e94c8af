/*
 * Runs one speed test as a queue of three tasks: a start event carrying ping settings, a download
 * and an upload, each with its listener set to this controller. start fills the queue and launches
 * the first task. Each onTestCompleted then advances lastState, records network changes into
 * currentTest through updateReliability and launches the next queued task. When the queue is
 * empty, finish runs and the listeners' onTestFinished is called. stop marks the current state as
 * failed and then either moves on or ends the test. These calls share lastState, pendingTasks and
 * currentTest, and the callbacks and stop are synchronized on the controller.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import com.raltatia.datacollection.measurements.speedtest.SpeedTestState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpeedTestController extends BaseMeasurement
    implements BaseSpeedTest.Callback, Measurement {
    /**
     * Volatile, so threads other than the writer see the latest phase; start resets it to
     * NOT_STARTED and then sets PING_RUNNING once the first task is launched.
     */
    public volatile SpeedTestState lastState = SpeedTestState.NOT_STARTED;
    /**
     * Set from the config's downloadDurationFg; for manual runs start passes it as the download
     * task's start level. The next three fields follow the same pattern with uploadDurationFg,
     * downloadDurationBg and uploadDurationBg, and the last two are used for any other routine.
     */
    public int manualDownloadThreads;
    public int manualUploadThreads;
    public int autoDownloadThreads;
    public int autoUploadThreads;
    /**
     * Holds the config's downloadThreads and is passed to DownloadTask as its thread count;
     * uploadSize holds uploadThreads the same way.
     */
    public int downloadSize;
    public int uploadSize;

    /**
     * Static, so it is shared by every controller; start clears it, and onTestCompleted does
     * nothing while it is set.
     */
    public static boolean stopped;
    /** Progress results not yet handed on; cleared when a test is stopped. */
    public final List<SpeedMeasurementResult> progressUpdates = new CopyOnWriteArrayList<>();
    /** Receives the progress of the test, when set. */
    public SpeedTestListener listener;

    /** Forwards progress to a listener. */
    public static class ListenerAdapter implements SpeedTestListener {
        @Override
        public void onTestFinished() {
        }
    }

    /**
     * Defaults to a SpeedTestReporter, and the constructor replaces it only with a non-null
     * argument. The callbacks cast it to SpeedTestReporter, so a listener of another type throws
     * ClassCastException there.
     */
    public SpeedTestEventListener speedTestEventListener = new SpeedTestReporter();
    public final Context context;
    public SpeedMeasurementResult currentTest;
    public final ConnectionInfo networkInfo;
    public final ConnectivityProvider permissions;
    public final TelephonyHelper phoneState;

    /**
     * Each listener's onTestFinished is called after finish, both on normal completion and when
     * stop ends the test.
     */
    public final List < SpeedTestListener > speedTestListeners =
        new CopyOnWriteArrayList < SpeedTestListener > ();

    public transient SpeedTestConfig speedTestConfig;
    /**
     * start hands this recorder to DownloadTask; connectionInfo is handed to UploadTask.
     */
    public transient EventRecorder permissions1;
    public transient EventRecorder connectionInfo;
    /**
     * Tasks wait here in run order. start appends three and removes the first, each
     * onTestCompleted that finds tasks left removes one, and stop clears the list when it ends the
     * test.
     */
    public ArrayList < BaseSpeedTest > pendingTasks = new ArrayList < BaseSpeedTest > ();

    public transient PingSource pingSource;
    public transient ReportSink reportSink;

    /**
     * Builds the controller from the shared app context and singletons. The null event listener
     * keeps the default reporter, and the null config makes the other constructor derive one from
     * ConfigManager's config.
     */
    public SpeedTestController() {
        this(AppContext.instance,
            SpeedTestConfigProvider.INSTANCE,
            PermissionChecker.Holder.INSTANCE,
            null,
            new ConnectionInfo(
                AppContext.instance,
                SpeedTestConfigProvider.INSTANCE,
                PermissionChecker.Holder.INSTANCE),
            null,
            null,
            null,
            ConfigManager.getInstance());
    }

    public SpeedTestController(Context context, TelephonyHelper phoneState,
        ConnectivityProvider permissions,
        SpeedTestEventListener speedTestEventListener, ConnectionInfo networkInfo,
        SpeedTestConfig speedTestSettings,
        PingSource pingSource, ReportSink reportSink,
        ConfigManager settings) {

        // When no config is passed, settings must be non-null, because its config field is read to
        // build one.
        speedTestConfig = (speedTestSettings == null) ?
            SpeedTestConfig.fromConfig(
                settings.config
            ) : speedTestSettings;

        if (speedTestEventListener != null) {
            this.speedTestEventListener = speedTestEventListener;
        }

        this.context = context;
        this.phoneState = phoneState;
        this.permissions = permissions;
        this.networkInfo = networkInfo;
        permissions1 = new EventRecorder();
        connectionInfo = new EventRecorder();
        this.pingSource = pingSource;
        this.reportSink = reportSink;
        // The per-phase values are copied once here, so a later change to speedTestConfig does not
        // reach them.
        this.manualDownloadThreads = speedTestConfig.downloadDurationFg;
        this.autoDownloadThreads = speedTestConfig.downloadDurationBg;
        this.manualUploadThreads = speedTestConfig.uploadDurationFg;
        this.autoUploadThreads = speedTestConfig.uploadDurationBg;
        this.downloadSize = this.speedTestConfig.downloadThreads;
        this.uploadSize = this.speedTestConfig.uploadThreads;
    }

    @Override
    public void start(Instruction instr) {
        stopped = false;
        for (SpeedTestState state : SpeedTestState.vals) {
            state.errorHappened = false;
        }
        lastState = SpeedTestState.NOT_STARTED;

        int downloadThreads, uploadThreads;
        // Only the routine name "manual" selects the foreground values. Any other name, including
        // a different letter case, selects the background values and sets inBackground; a null
        // routineName throws NullPointerException.
        if (instr.routineName.equals("manual")) {
            downloadThreads = manualDownloadThreads;
            uploadThreads = manualUploadThreads;
        } else {
            downloadThreads = autoDownloadThreads;
            uploadThreads = autoUploadThreads;
        }
        boolean inBackground =
            !instr.routineName.equals("manual");

        // The start event is queued first, so it is the task that start launches below; download
        // and upload follow in that order.
        addTask(
            new SpeedTestStartEvent(
                speedTestConfig.pingMaxDuration,
                speedTestConfig.latencyServers.size(),
                speedTestConfig
            )
        );

        PingSource ping1 = pingSource;
        int dlThreads = downloadSize;
        int dlStartLevel = downloadThreads;

        EventRecorder downloadRecorder = permissions1;
        addTask(
            new DownloadTask(
                context,
                phoneState,
                permissions,
                dlStartLevel,
                dlThreads,
                speedTestConfig,
                downloadRecorder,
                ping1,
                reportSink,
                inBackground
            )
        );

        PingSource ping = pingSource;
        int upThreads = uploadSize;
        int upStartLevel = uploadThreads;
        EventRecorder uploadRecorder = connectionInfo;

        NetworkProbe bandwidthChecker = new NetworkProbe(context, phoneState, permissions);

        addTask(
            new UploadTask(upStartLevel,
                upThreads,
                speedTestConfig,
                bandwidthChecker,
                uploadRecorder,
                ping,
                reportSink,
                inBackground
            )
        );

        // The current network type is passed for both arguments of the result that collects this
        // run's samples.
        int network = this.networkInfo.getNetworkType();
        this.networkInfo.getConnectionType();
        ArrayList<SpeedMeasurementResult.SpeedTestSample> samples = new ArrayList < >();
        currentTest =
            new SpeedMeasurementResult(network, network, samples);

        // Only the first queued task is launched here; the others start one at a time from
        // onTestCompleted.
        BaseSpeedTest firstTask = pendingTasks.remove(0);
        firstTask.prepareResult(currentTest, AppContext.instance);
        lastState = SpeedTestState.PING_RUNNING;
    }

    /**
     * Compares the current network and connection type with the values stored on currentTest and
     * records at most one numbered reliability event for the phase, then stores the current
     * values. A change of network type gives 9 when the new type is Wi-Fi and 13 otherwise. On an
     * unchanged mobile network, a change of connection type is mapped to a generation switch.
     * currentTest must already exist, so this works only after start.
     */
    public void updateReliability(
        SpeedMeasurementResult.SpeedTestPhase phase) {

        // This function wil be called for Ping/DL and UL
        int currentNetworkType = networkInfo.getNetworkType();
        int currentConnectionType = networkInfo.getConnectionType();
        String testNetwork =
            "updateReliability() called for [" + phase + "] " +
            "with networkConnection = [" + currentNetworkType + "," +
                currentConnectionType + "]";

        if (currentTest.lastNetwork != currentNetworkType) {
            if (currentNetworkType == ConnectivityManager.TYPE_WIFI) {
                currentTest.addReliabilityEvent(9, phase);
            } else {
                currentTest.addReliabilityEvent(13, phase);
            }
            currentTest.lastNetwork = currentNetworkType;

        } else {
            boolean isChangeInConnectionType = currentTest.lastConnType != currentConnectionType;
            // A change of connection type on a non-mobile network records nothing.
            if (isChangeInConnectionType &&
                currentNetworkType == ConnectivityManager.TYPE_MOBILE) {
                String testGeneration = null;

                NetworkGeneration oldGeneration = AppContext.getNetworkGeneration(
                    currentTest.lastConnType);
                NetworkGeneration newGeneration = AppContext.getNetworkGeneration(
                    currentConnectionType);

                testGeneration = "updateReliability() Generation switch  [" + oldGeneration +
                    " , " + newGeneration + "]";
                // From 2G, a switch to 2G, 3G or 4G records 2, 5 or 7; from 3G or 3.5G it records
                // 10, 3 or 6; from 4G it records 12 or 11, and nothing for 4G. An unknown new
                // generation records 8, and an unknown old generation records nothing. Example:
                // moving from a connection type that maps to FOUR_G to one that maps to THREE_G
                // records 11.
                if (oldGeneration == NetworkGeneration.TWO_G) {
                    if (newGeneration == NetworkGeneration.TWO_G) {
                        currentTest.addReliabilityEvent(2, phase);

                    } else if (newGeneration == NetworkGeneration.THREE_G ||
                        newGeneration == NetworkGeneration.THREE_POINT5_G) {
                        currentTest.addReliabilityEvent(5, phase);

                    } else if (newGeneration == NetworkGeneration.FOUR_G) {
                        currentTest.addReliabilityEvent(7, phase);

                    } else {
                        //unknown Generation
                        currentTest.addReliabilityEvent(8, phase);

                    }
                } else if (oldGeneration == NetworkGeneration.THREE_G ||
                    oldGeneration == NetworkGeneration.THREE_POINT5_G) {
                    if (newGeneration == NetworkGeneration.TWO_G) {
                        currentTest.addReliabilityEvent(10, phase);

                    } else if (newGeneration == NetworkGeneration.THREE_G ||
                        newGeneration == NetworkGeneration.THREE_POINT5_G) {
                        currentTest.addReliabilityEvent(3, phase);

                    } else if (newGeneration == NetworkGeneration.FOUR_G) {
                        currentTest.addReliabilityEvent(6, phase);

                    } else {
                        //unknown Generation
                        currentTest.addReliabilityEvent(8, phase);

                    }
                } else if (oldGeneration == NetworkGeneration.FOUR_G) {
                    if (newGeneration == NetworkGeneration.TWO_G) {
                        currentTest.addReliabilityEvent(12, phase);

                    } else if (newGeneration == NetworkGeneration.THREE_G ||
                        newGeneration == NetworkGeneration.THREE_POINT5_G) {
                        currentTest.addReliabilityEvent(11, phase);

                    } else if (newGeneration == NetworkGeneration.FOUR_G) {
                        testGeneration =
                            "updateReliability() incoherent Scenario = [" + oldGeneration +
                                ", " + newGeneration + "] How can this be possible?!";
                    } else {
                        //unknown Generation
                        currentTest.addReliabilityEvent(8, phase);

                    }

                } else {
                    testGeneration =
                        "updateReliability() unhandeled Scenario = [" + oldGeneration +
                            ", " + newGeneration + "]";
                }
            }
        }
        // Runs on both branches, so the next call compares against this call's network and
        // connection type.
        currentTest.lastNetwork = currentNetworkType;
        currentTest.lastConnType = currentConnectionType;

    }

    /**
     * Called when a queued task completes. It advances lastState, jumping from DL_STARTED or
     * DL_RUNNING straight to UL_PREPARING, and returns early while stopped or once
     * ALREADY_COMPLETED is reached.
     */
    synchronized public void onTestCompleted(SpeedMeasurementResult result) {
        if (stopped) {
            return;
        }
        lastState = lastState.nextState();
        if (lastState == SpeedTestState.DL_STARTED ||
            lastState == SpeedTestState.DL_RUNNING) {
            lastState = SpeedTestState.UL_PREPARING;
        }
        if (lastState == SpeedTestState.ALREADY_COMPLETED) {
            return;
        }
        // Reaching DL_PREPARING records LATENCY and DOWNLOAD; reaching UL_PREPARING records
        // DOWNLOAD and UPLOAD.
        if (lastState == SpeedTestState.DL_PREPARING) {
            updateReliability(SpeedMeasurementResult.SpeedTestPhase.LATENCY);
            updateReliability(SpeedMeasurementResult.SpeedTestPhase.DOWNLOAD);
        } else if (lastState == SpeedTestState.UL_PREPARING) {
            updateReliability(SpeedMeasurementResult.SpeedTestPhase.DOWNLOAD);
            updateReliability(SpeedMeasurementResult.SpeedTestPhase.UPLOAD);
        }
        if (!pendingTasks.isEmpty()) {
            // The next task receives the result passed to this call, not currentTest.
            BaseSpeedTest nextTask = pendingTasks.remove(0);
            nextTask.prepareResult(result, AppContext.instance);
            if (speedTestEventListener != null) {
                SpeedTestReporter speedTestReporter = (SpeedTestReporter)
                    speedTestEventListener;

            }
        } else {
            // The earlier return means lastState is never ALREADY_COMPLETED at this point, so this
            // branch sets JUST_COMPLETED.
            if (lastState != SpeedTestState.ALREADY_COMPLETED) {
                lastState = SpeedTestState.JUST_COMPLETED;
            }
            // A last UPLOAD check catches a network change that happened during the final task.
            updateReliability(SpeedMeasurementResult.SpeedTestPhase.UPLOAD);
            if (speedTestEventListener != null) {
                SpeedTestReporter speedTestReporter =
                    (SpeedTestReporter) speedTestEventListener;

            }
            if (!stopped) {
                // finish runs before any listener is notified.
                finish();
                for (SpeedTestListener speedTestListener :
                    speedTestListeners) {
                    speedTestListener.onTestFinished();
                }
            }
        }
    }

    /**
     * Rejects null with NullPointerException, and points the task's listener at this controller
     * before adding the task to the end of the queue.
     */
    public final void addTask(BaseSpeedTest nextTest) {
        if (nextTest == null) {
            throw new NullPointerException();
        }
        nextTest.listener = this;
        pendingTasks.add(nextTest);
    }

    /**
     * Advances lastState two steps, or three when the first step lands on DL_PREPARING or
     * UL_PREPARING, so the preparing states are passed over. Unlike onTestCompleted, it neither
     * checks stopped nor starts the next task.
     */
    synchronized public void onTestFinished(SpeedMeasurementResult result) {
        lastState = lastState.nextState();
        if (lastState == SpeedTestState.DL_PREPARING ||
            lastState == SpeedTestState.UL_PREPARING) {
            lastState = lastState.nextState();
        }
        if (speedTestEventListener != null) {
            SpeedTestReporter speedTestReporter = (
                SpeedTestReporter)
                speedTestEventListener;

        }
        lastState = lastState.nextState();
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.SPEED;
    }

    /**
     * Returns currentTest, which is null until start has run.
     */
    @Override
    public Measurement2 getResult() {
        return currentTest;
    }

    synchronized public void stop(SpeedMeasurementResult result) {
        lastState.markError();
        // only the state with ordinal 2 ends the whole test; any other state moves on
        if (lastState.ordinal() != 2) {
            if (speedTestEventListener != null) {
                SpeedTestReporter speedTestReporter =
                        (SpeedTestReporter) speedTestEventListener;
            }
            // Handled like a normal completion, so any tasks still queued go on running.
            onTestCompleted(result);
        } else {
            if (speedTestEventListener != null) {
                SpeedTestReporter speedTestReporter =
                        (SpeedTestReporter) speedTestEventListener;
            }
            finish();
            for (SpeedTestListener speedTestListener :
                    speedTestListeners) {
                speedTestListener.onTestFinished();
            }
            // Clearing the queue and resetting to NOT_STARTED ends this run; the static stopped
            // flag is left as it was.
            pendingTasks.clear();
            lastState = SpeedTestState.NOT_STARTED;
        }
    }

    @Override
    public int getIntervalMs() {
        // 20000 ms is 20 seconds.
        return 20000;
    }

}
