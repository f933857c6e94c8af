package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The core cell measurement: a telephony snapshot of each SIM. Run for a routine that keeps its
 * results (the "cells" routine), it also takes the measurements it bundles (battery, screen,
 * Wi-Fi, system status, time, sensors, service state) and stores one core row per SIM, sent with
 * the standard upload. The monitors of the bundled measurements that listen continuously run while
 * the routine is not interrupted.
 */
public class CellRoutine extends BaseMeasurement implements CursorSource, ListenerMeasurement {
    public static final Set<MeasurementSource> BUNDLED = new LinkedHashSet<MeasurementSource>(Arrays.asList(
            MeasurementType.BATTERY, MeasurementType.SCREEN_ON_OFF, MeasurementType.CURRENT_WIFI,
            MeasurementType.SYSTEM_STATUS, MeasurementType.TIME, MeasurementType.PRESSURE,
            MeasurementType.PROXIMITY, MeasurementType.TEMPERATURE, MeasurementType.SERVICE_STATE));
    public final Map<TelephonyManager, Measurement2> cellResults = new HashMap<>();

    @Override
    public synchronized void start(Instruction instruction) {
        cellResults.clear();
        for (TelephonyManager manager : SpeedTestConfigProvider.INSTANCE.getTelephonyManagers(AppContext.context)) {
            CellMeasurementImpl cell = new CellMeasurementImpl(new CellInfoSnapshot(manager));
            cell.schedule = instruction == null ? null : instruction.routineName;
            cellResults.put(manager, cell);
        }
        if (instruction != null && instruction.save) {
            storeCoreRows(instruction, measureBundled(instruction));
        }
    }

    /** Runs each bundled measurement once and gives its values. */
    public ContentValues measureBundled(Instruction instruction) {
        ContentValues values = new ContentValues();
        for (MeasurementSource type : BUNDLED) {
            try {
                Measurement measurement = (Measurement) ((MeasurementType) type).getMeasurementClass()
                        .getConstructor().newInstance();
                measurement.start(instruction);
                int waitMs = measurement.getIntervalMs();
                if (waitMs > 0) {
                    AppContext.sleep(Math.min(waitMs, 1000));
                }
                Measurement2 result = measurement.getResult();
                if (result != null) {
                    result.fillValues(values);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // a measurement the device cannot take leaves its values out
            }
        }
        return values;
    }

    public void storeCoreRows(Instruction instruction, ContentValues bundled) {
        for (Measurement2 cell : cellResults.values()) {
            ContentValues data = cell.fillValues(new ContentValues(bundled));
            JSONObject json = new JSONObject();
            for (String key : data.keySet()) {
                try {
                    json.put(key, data.get(key) == null ? JSONObject.NULL : data.get(key));
                } catch (JSONException ignored) {
                }
            }
            ContentValues row = new ContentValues();
            AppContext.putDefaults(row);
            row.put(ColumnKind.name.name(), "core");
            row.put(ColumnKind.schedule.name(), instruction.routineName);
            row.put("CORE_DATA", json.toString());
            CoreDatabase.getInstance().db.insert("core", null, row);
        }
    }

    public synchronized Map<TelephonyManager, Measurement2> getCellResults() {
        return new HashMap<>(cellResults);
    }

    @Override
    public Set<ContinuousMonitor> getMonitors() {
        Set<ContinuousMonitor> monitors = new LinkedHashSet<>();
        for (MeasurementSource type : BUNDLED) {
            monitors.addAll(((MeasurementType) type).getMonitors());
        }
        return monitors;
    }

    @Override
    public Set<MeasurementSource> getSupportedTypes() {
        return BUNDLED;
    }

    @Override
    public Measurement2 getResult() {
        finish();
        synchronized (this) {
            return cellResults.isEmpty() ? null : cellResults.values().iterator().next();
        }
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.CORE;
    }

    @Override
    public Cursor query() {
        return CoreDatabase.getInstance().db.rawQuery("select * from core order by _id asc limit 1000", null);
    }

    @Override
    public String getTableName() {
        return "core";
    }

    @Override
    public DatabaseProvider getRecord() {
        return CoreDatabase.getInstance();
    }

    @Override
    public void onRangeChanged(int from, int to) {
        AppContext.execSql(CoreDatabase.getInstance().db, "delete from core where _id>=? AND _id<=?", from, to);
    }
}
