package unnamed;

import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/** The core cell measurement: a telephony snapshot of each SIM. */
public class CellRoutine extends BaseMeasurement {
    public final Map<TelephonyManager, Measurement2> cellResults = new HashMap<>();

    @Override
    public synchronized void start(Instruction instruction) {
        cellResults.clear();
        for (TelephonyManager manager : SpeedTestConfigProvider.INSTANCE.getTelephonyManagers(AppContext.context)) {
            CellMeasurementImpl cell = new CellMeasurementImpl(new CellInfoSnapshot(manager));
            cell.schedule = instruction == null ? null : instruction.routineName;
            cellResults.put(manager, cell);
        }
    }

    public synchronized Map<TelephonyManager, Measurement2> getCellResults() {
        return new HashMap<>(cellResults);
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
}
