/*
 * Runs after a multi-SIM cell routine to package and upload its results. For each non-null cell
 * result, it stamps the instruction id and bundles the result with the UDP test's result and a
 * freshly started location measurement. It stores that combination on the shared UdpRoutine and,
 * when the instruction asks to save, inserts it into the upload database's udp table. Afterwards,
 * if the upload scheduler supports the core UDP type, it triggers an immediate upload with the
 * current server settings, then finishes the routine in either case.
 */
package unnamed;

import android.content.ContentValues;

import java.util.Iterator;
import java.util.Map;

public class MultiSimUploadTask implements Runnable {

    public final UdpRoutine udpRoutine;
    public final CellRoutine cellRoutine;
    public final Instruction instruction;
    public final UdpTestTask udpTestTask;
    public final LocationMeasurement locationInfo;

    public MultiSimUploadTask(UdpRoutine udpRoutine, CellRoutine cellRoutine, Instruction instruction, UdpTestTask udpTestTask,
                              LocationMeasurement locationInfo) {
        this.udpRoutine = udpRoutine;
        this.cellRoutine = cellRoutine;
        this.instruction = instruction;
        this.udpTestTask = udpTestTask;
        this.locationInfo = locationInfo;
    }

    @Override
    public void run() {
        // Clears the static running flag before any processing, so it is already false even if a
        // later step throws.
        UdpRoutine.running = false;

        Map results = this.cellRoutine.getCellResults();
        StringBuilder sb = new StringBuilder();
        sb.append("Multi Sim results: ");
        sb.append(results);
        Iterator it = results.values().iterator();
        while (it.hasNext()) {
            MeasurementResult measurementResult = (MeasurementResult) it.next();
            if (measurementResult != null) {
                // Every non-null value is cast to CellMeasurementImpl; any other MeasurementResult
                // type would throw ClassCastException here.
                CellMeasurementImpl udpResult = (CellMeasurementImpl) measurementResult;
                udpResult.uploadId = instruction.id;

                UdpRoutine routine = this.udpRoutine;
                UdpTestMeasurement.Builder builder = new UdpTestMeasurement.Builder();
                builder.addMeasurement(udpTestTask.udpResult);
                builder.addMeasurement(udpResult);
                LocationMeasurement location = this.locationInfo;
                // The same location object is restarted for each SIM result, so every combined
                // measurement holds one shared instance.
                location.start(instruction);
                builder.addMeasurement(location);
                // Overwrites the routine's result on each pass. With two SIMs, only the second
                // combined measurement remains after the loop, though each is saved first when
                // save is set.
                routine.result = new UdpTestMeasurement(builder);
                if (instruction.save) {
                    UdpTestMeasurement testMeasurement = this.udpRoutine.result;
                    UploadDatabase uploadDatabase = UploadDatabase.Holder.INSTANCE;
                    ContentValues values = new ContentValues();
                    // Defaults go in first, so any key also written by fillValues ends up with the
                    // measurement's value.
                    AppContext.putDefaults(values);
                    testMeasurement.fillValues(values);
                    uploadDatabase.db.insert("udp", null, values);
                }
            }
        }

        UdpRoutine routine = this.udpRoutine;
        ConfigWrapper config = ConfigManager.getInstance().config;
        UploadScheduler scheduler = UploadScheduler.Holder.INSTANCE;
        // Gives the shared scheduler the current config before asking whether the UDP type is
        // supported.
        scheduler.config = config;

        if (scheduler.isSupportedType(MeasurementType.CORE_X_UDP)) {
            ServerConfig serverConfig = ServerConfig.from(AppSettings.Holder.INSTANCE);
            DataUploader uploader = DataUploader.Holder.INSTANCE;
            uploader.requestConfig = serverConfig;
            // Skipped when the type is unsupported; saved rows stay in the database and finish
            // still runs.
            uploader.upload(MeasurementType.CORE_X_UDP, routine, UploadDatabase.Holder.INSTANCE, DataUploader.UploadPolicy.IMMEDIATE, config);
        }
        this.udpRoutine.finish();
    }
}
