/*
 * Holds one speed-measurement result: its owner, label, session, start and end times, min/avg/max
 * values and speeds, the MeasureConfig used, a retry count and a ratio. Times, values, note and
 * ratio start as null or zero until they are filled in.
 */
package jp.co.lorrara.networkconnectivity.lib.schedule;

import java.io.Serializable;
import java.util.Date;

import jp.co.lorrara.networkconnectivity.lib.db.dto.MeasureConfig;

public final class SpeedRecord implements Serializable {
    public int type;
    public int index;
    public Descriptors owner;
    public String label;
    public int sessionId;
    public Date startTime = null;
    public Date endTime = null;
    public long startMillis = 0;
    public long endMillis = 0;
    public Double minValue = null;
    public Double avgValue = null;
    public Double maxValue = null;
    public MeasureConfig parameter;
    public String note = null;
    public Float ratio = null;
    public int retryCount;
    public int interval;
    public double maxSpeed;
    public double avgSpeed;
    public double minSpeed;


    /**
     * Only the owner is set here; every other field keeps its default until it is assigned.
     */
    public SpeedRecord(Descriptors descriptors) {
        this.owner = descriptors;
    }

    /**
     * index and parameter keep their values; sessionId is the only field this changes.
     */
    public final void setSessionId(int id) {
        this.index = this.index;
        this.parameter = this.parameter;
        this.sessionId = id;
    }
}
