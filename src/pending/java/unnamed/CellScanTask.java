/*
 * Scans visible cells through the telephony service and records one CellMeasurement per reported
 * CellInfo. start stores the telephony manager in a static field, picks the operator code and
 * resets the static result list. It scans when location permission is granted, passes the list to
 * each registered listener, and writes each result to the cell_scan table when the instruction
 * asks to persist. The result list, manager and listener set are static, so all instances share
 * them and each start replaces the previous list.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class CellScanTask extends BaseMeasurement implements InstructionHandler {

    public static TelephonyManager telephonyManager;
    public static List<MeasurementResult> cellResults;
    public static final Set<MeasurementObserver> sListeners = new CopyOnWriteArraySet<>();

    /**
     * Adds nothing when permission is missing, the manager is null or the platform returns no cell
     * list. It needs start to have created cellResults first.
     */
    public final void scanCells(Instruction instruction, String networkOperator) {
        BuildInfo.getInstance();
        if (PermissionChecker.Holder.INSTANCE.hasLocationPermission()) {
            TelephonyManager manager = telephonyManager;
            if (manager != null) {
                List<CellInfo> allCellInfo = manager.getAllCellInfo();
                if (allCellInfo != null) {
                    for (CellInfo cellInfo : allCellInfo) {
                        cellResults.add(new CellMeasurement(instruction, cellInfo, networkOperator));
                    }
                }
            }
        }
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.CELL_SCAN;
    }

    @Override
    public void start(Instruction instruction) {
        telephonyManager = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        String simOperator = telephonyManager.getSimOperator();
        // Fall back to the SIM operator when the network operator code is incomplete
        if (networkOperator.length() < 4) {
            networkOperator = simOperator;
        }
        // Replaced on every start, so a listener holding an earlier list keeps the old results.
        cellResults = new CopyOnWriteArrayList<>();
        if (PermissionChecker.Holder.INSTANCE.hasLocationPermission()) {
            try {
                // A SecurityException from the scan is swallowed, and any results added before it
                // stay in the list.
                scanCells(instruction, networkOperator);
            } catch (SecurityException unused) {
            }
        }

        // Each listener receives the live static list and must be a CellResultListener, or the
        // cast throws.
        for (Object listener : sListeners) {
            ((CellResultListener) listener).onCellScanResults(cellResults);
        }

        if (instruction.persist) {
            LocalDatabase.getInstance();
            // finish runs only on the persist path, and before the inserts.
            finish();
            List<MeasurementResult> list = cellResults;
            for (MeasurementResult cellScanResult : list) {
                ContentValues contentValues = cellScanResult.fillValues(new ContentValues());
                LocalDatabase.db.insert("cell_scan", null, contentValues);
            }
        }
    }

    @Override
    public int getIntervalMs() {
        return 0;
    }
}
