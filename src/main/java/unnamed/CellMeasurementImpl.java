package unnamed;

import android.content.ContentValues;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** One SIM's cell snapshot, with the results attached to it (e.g. the location). */
public class CellMeasurementImpl implements MeasurementResult {
    public final CellInfoSnapshot snapshot;
    public final Map<Class, Measurement2> subResults = new HashMap<>();
    public String schedule;
    public String uploadId;

    public CellMeasurementImpl(CellInfoSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public ContentValues fillValues(ContentValues values) {
        ContentValues cell = snapshot.fillValues(new ContentValues());
        JSONObject json = new JSONObject();
        for (String key : cell.keySet()) {
            try {
                json.put(key, cell.get(key) == null ? JSONObject.NULL : cell.get(key));
            } catch (JSONException ignored) {
            }
        }
        values.put(MeasurementFields.Field.CELL_INFO.name(), json.toString());
        AppContext.putValue(values, ColumnKind.schedule.name(), schedule);
        for (Measurement2 sub : subResults.values()) {
            sub.fillValues(values);
        }
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return snapshot.getResult();
    }
}
