/*
 * Runs a speed test alongside cell, location and cell-info routines. When the test ends, it stores
 * one combined result per cell in the speed table, notifies listeners, may upload, and may chain a
 * video or UDP test before calling finish. start launches the routines and registers an anonymous
 * listener, and the controller's onTestFinished callback drives every later step. The static
 * isRunning flag guards against overlapping runs and is cleared when a test finishes. query and
 * onRangeChanged expose the speed table to the uploader.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SpeedTestMeasurement extends IntensiveDataTransferStopper implements Measurement,
        ResultProvider, CursorSource {

    /**
     * Static, so it is shared by all instances; start sets it and onTestFinished clears it.
     */
    public static boolean isRunning;
    /**
     * Copy-on-write, so a listener can be added while onTestFinished is iterating the list.
     */
    public final transient List<SpeedTestListener> listeners = new CopyOnWriteArrayList<>();

    public final Context context;
    public final PingSource pingSource;
    public final TelephonyHelper telephonyHelper;
    public final ReportSinkFactory reportSinkFactory;
    public final ConfigManager configManager;
    public final ConnectivityProvider connectivityProvider;

    public CellRoutine speedTestStarter;
    public SpeedTestController connectionStarter;
    public ResultMeasurement resultMeasurement;
    public CellInfoProvider cellInfoProvider;
    public LocationMeasurement locationProvider;

    /**
     * Every dependency comes from application-wide singletons, so AppContext.appContext must be
     * set before construction.
     */
    public SpeedTestMeasurement() {
        context = AppContext.appContext;
        pingSource = new PingSource(new TelephonyNetworkInfo(PermissionChecker.Holder.INSTANCE,
                (ConnectivityManager) AppContext.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)));
        telephonyHelper = SpeedTestConfigProvider.INSTANCE;
        reportSinkFactory = new ReportSinkFactory(telephonyHelper);
        configManager = ConfigManager.getInstance();
        connectivityProvider = PermissionChecker.Holder.INSTANCE;
    }

    @Override
    public Cursor query() {
        SpeedDatabase.getInstance();
        // Returns at most the 1000 oldest rows, ordered by _id.
        return SpeedDatabase.database.rawQuery("select * from speed order by _id asc limit 1000", null);
    }

    @Override
    public Set<MeasurementSource> getSupportedTypes() {
        // Builds a throwaway CellRoutine only to report the types it supports.
        return new CellRoutine().getSupportedTypes();
    }

    @Override
    public void start(final Instruction measurementTaskInput) {
        // While a test runs, a "manual" request sets the controller's static stopped flag and then
        // starts a new run; any other routine name returns without doing anything.
        if (isRunning) {
            if (measurementTaskInput.routineName.equals("manual")) {
                SpeedTestController.stopped = true;
            } else {
                return;
            }
        }
        beforeStart();
        isRunning = true;
        measurementTaskInput.startTime = System.currentTimeMillis();
        // The side routines run with a copy whose save flag is false; the caller's own save flag
        // decides later whether the combined results are inserted.
        final Instruction instructionNotToStoreInDb = new Instruction(measurementTaskInput);
        instructionNotToStoreInDb.save = false;
        speedTestStarter = new CellRoutine();
        speedTestStarter.start(instructionNotToStoreInDb);
        locationProvider = new LocationMeasurement();
        locationProvider.start(instructionNotToStoreInDb);
        cellInfoProvider = new CellInfoProvider();
        cellInfoProvider.start(instructionNotToStoreInDb);
        final ConfigWrapper config = configManager.config;
        final Loggable loggable = config;
        final Context context = AppContext.appContext;
        final ReportSink reportSink = reportSinkFactory.create(config.getReportTarget(), config.getReportSettings());
        final ConnectionInfo connectionInfo = new ConnectionInfo(context, telephonyHelper, connectivityProvider);
        // The controller shares the telephony helper, connectivity provider, ping source and
        // report sink built above; two of its arguments are null.
        connectionStarter = new SpeedTestController(this.context, telephonyHelper, connectivityProvider, null,
                connectionInfo, null, pingSource, reportSink, ConfigManager.getInstance());
        final SpeedTestListener listener = new SpeedTestListener() {

            @Override
            public void onTestFinished() {
                isRunning = false;
                final Map<TelephonyManager, Measurement2> cells = speedTestStarter.getCellResults();
                for (Measurement2 tc : cells.values()) {
                    if (tc == null)
                        continue;
                    final CellMeasurementImpl cell = (CellMeasurementImpl) tc;
                    cell.schedule = measurementTaskInput.routineName;
                    // The cached location is attached to a cell only when its latitude is
                    // non-zero, so a fix at exactly 0 latitude is dropped.
                    final LocationMeasurement loc = (LocationMeasurement) cellInfoProvider.getResultFromTypeCache();
                    if (loc != null && loc.getData().getLocation() != null && loc.getData().getLocation().latitude != 0D)
                        cell.subResults.put(LocationMeasurement.class, loc);
                    final ResultMeasurement.Builder resultsBuilder = new ResultMeasurement.Builder();
                    resultsBuilder.setSpeedTest(connectionStarter.currentTest);
                    resultsBuilder.setCell(cell);
                    // This runs for every cell, so locationProvider is stopped once per cell.
                    // After the loop, resultMeasurement holds only the last cell's result.
                    locationProvider.stop();
                    resultsBuilder.setLocation(locationProvider.lastResult);
                    resultMeasurement = new ResultMeasurement(resultsBuilder);

                    // When save is set, each cell adds its own row: default columns are filled
                    // first, then the result's values.
                    if (measurementTaskInput.save) {
                        SpeedDatabase.getInstance();
                        final ResultMeasurement result = resultMeasurement;
                        final ContentValues values = new ContentValues();
                        AppContext.putDefaults(values);
                        ProtoHelper.newBuilderWith("Measurement class ").append(result.getClass().getSimpleName()).toString();
                        result.fillValues(values);
                        SpeedDatabase.database.insert("speed", null, values);
                    }
                }
                for (SpeedTestListener registeredListener : listeners) {
                    registeredListener.onTestFinished();
                }
                final UploadScheduler uploadScheduler = UploadScheduler.Holder.INSTANCE;
                uploadScheduler.config = loggable;
                // Uploads only if the scheduler supports CORE_X_SPEED. It passes this instance,
                // whose query and onRangeChanged give access to the speed table.
                if (uploadScheduler.isSupportedType(MeasurementType.CORE_X_SPEED)) {
                    final ServerConfig serverConfig = ServerConfig.from(AppSettings.Holder.INSTANCE);
                    final DataUploader uploader = DataUploader.Holder.INSTANCE;
                    uploader.requestConfig = serverConfig;
                    uploader.upload(MeasurementType.CORE_X_SPEED, SpeedTestMeasurement.this,
                            SpeedDatabase.getInstance(), DataUploader.UploadPolicy.IMMEDIATE, loggable);
                }
                if (measurementTaskInput.startVideo) {   //do we need to start ExoPLayer ?
                    final String type = measurementTaskInput.routineName;
                    final Random r = new Random();
                    // rand lies in 0..99 and is compared with video_probability_post_speed as a
                    // percentage. For example, a setting of 30 chains a video for rand 0 to 29; a
                    // missing setting leaves 0, so no video runs.
                    final int rand = r.nextInt(100);
                    final JSONObject settings = configManager.config.settings.json;
                    int videoProbability = 0;
                    try {
                        videoProbability = settings.getInt("video_probability_post_speed");
                    } catch (Exception e) {
                        // a missing setting means no video test
                    }
                    if (rand < videoProbability) {
                        final VideoTestConfig videoTest = configManager.selectTest(configManager.getTests());
                        final String name = videoTest.name;
                        MeasurementSource m = null;
                        // Maps the chosen test's name back to its type through exoPlayerNames; if
                        // no entry matches, m stays null and the test finishes.
                        for (Map.Entry<MeasurementType, String> entry : ConfigManager.exoPlayerNames.entrySet()) {
                            if (entry.getValue().equals(name)) {
                                m = entry.getKey();
                                break;
                            }
                        }
                        if (m == null) {
                            SpeedTestMeasurement.this.finish();
                        } else if ((m.getType() == MeasurementType.CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST
                                || m.getType() == MeasurementType.CORE_X_RALTATIA_EXOPLAYER_VIDEOTEST
                                || m.getType() == MeasurementType.CORE_X_FACEBOOK_EXOPLAYER_VIDEOTEST
                                || m.getType() == MeasurementType.CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST) &&
                                !DeviceUtils.canCreateTrackSelector(AppContext.appContext)) {
                            SpeedTestMeasurement.this.finish();
                        } else {
                            final Instruction videoInstruction = new VideoInstruction(m.getType(), true, videoTest, null);
                            // The video routine name follows the speed routine: speeds_wifi gives
                            // video_wifi, speeds_oneshot gives video_oneshot, and any other value
                            // gives video. A null or empty name leaves whatever VideoInstruction
                            // set.
                            if (type != null && !type.isEmpty()) {
                                switch (type) {
                                    case "speeds_wifi":
                                        videoInstruction.routineName = ("video_wifi");
                                        break;
                                    case "speeds_oneshot":
                                        videoInstruction.routineName = ("video_oneshot");
                                        break;
                                    case "manual":
                                    case "speeds":
                                    default:
                                        videoInstruction.routineName = ("video");
                                        break;
                                }
                            }
                            m.setListener(videoInstruction);
                        }
                        // The tracker is attached whenever a type was found and UDP sending is on,
                        // including the branch above where finish was already called.
                        if (m != null && configManager.shouldSendUdpPackets())
                            ((MeasurementType) m).setUdpTracker(new UdpVideoTracker(SpeedTestMeasurement.this));
                        // Returns so that the final finish call below does not run on the video
                        // path.
                        return;
                    } else {
                        // With no video, finish is deferred to the UDP routine's callback when UDP
                        // sending is on; otherwise the run finishes now.
                        if (configManager.shouldSendUdpPackets()) {
                            startUdpAfterSpeed("udp_after_speed");
                        } else {
                            SpeedTestMeasurement.this.finish();
                        }
                        return;
                    }
                }
                // Reached only when startVideo is false.
                SpeedTestMeasurement.this.finish();
            }
        };
        // Registered before start is called on the controller.
        connectionStarter.speedTestListeners.add(listener);
        connectionStarter.start(measurementTaskInput);
    }

    @Override
    public int getIntervalMs() {
        // Never less than 20000 ms; for example, a routine interval of 5000 gives 20000. It reads
        // speedTestStarter, so start must have run first.
        return Math.max(speedTestStarter.getIntervalMs(), 20000);
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.CORE_X_SPEED;
    }

    @Override
    public Measurement2 getResult() {
        // Null until the first test finishes; after that it holds the last cell's combined result.
        return resultMeasurement;
    }

    public final void startUdpAfterSpeed(String scheduleStr) {
        final UdpRoutine udpRoutine = new UdpRoutine();
        // The UDP routine gets its own instruction of type CORE_X_UDP with the given routine name,
        // and finish runs from its callback, which is set after start.
        final Instruction udpSchedule = new Instruction(scheduleStr, MeasurementType.CORE_X_UDP, true);
        udpRoutine.start(udpSchedule);
        final UdpCallback listener = new UdpCallback() {
            @Override
            public void onUdpFinished() {
                SpeedTestMeasurement.this.finish();
            }
        };
        udpRoutine.setCallback(listener);
    }

    @Override
    public DatabaseProvider getRecord() {
        return SpeedDatabase.getInstance();
    }

    @Override
    public void onRangeChanged(int start, int end) {
        SpeedDatabase.getInstance();
        final SQLiteDatabase database = SpeedDatabase.database;
        // Both bounds are inclusive, so start 1 and end 1000 remove ids 1 through 1000. vacuum
        // then compacts the database file.
        AppContext.execSql(database, "delete from speed where _id>=" + start + " AND _id<=" + end);
        AppContext.execSql(database, "vacuum;");
    }

    @Override
    public String getTableName() {
        return "speed";
    }

}
