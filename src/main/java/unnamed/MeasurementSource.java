/*
 * Contract for a serializable measurement source: listener, type and sampling interval.
 */
package unnamed;

import java.io.Serializable;

public interface MeasurementSource extends Serializable{

    public void setListener(Instruction listener);

    public MeasurementType getType();
    public int getIntervalMs();

}
