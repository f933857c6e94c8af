/*
 * Base for serializable records whose subclasses supply field keys and their values; fillValues
 * copies each pair into ContentValues, and getResult always reports EMPTY.
 */
package unnamed;

import android.content.ContentValues;

import java.io.Serializable;

public abstract class MeasurementRecord implements Measurement2, Serializable {
    public float maxValue;
    public float minValue;

    public abstract Object getFieldValue(CellFieldKey fieldKey);

    public abstract CellFieldKey[] getFields();

    @Override
    public ContentValues fillValues(ContentValues values) {
        for (CellFieldKey field : getFields()) {
            AppContext.putValue(values, field.getName(), getFieldValue(field));
        }

        // Returns the caller's object, now filled, so calls can be chained.
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}
