package jp.co.lorrara.networkconnectivity.lib.schedule;

import java.io.Serializable;
import java.util.Date;

/**
 * Speed test result written into the speed columns of an action log.
 */
public final class ActionLogConfig implements Serializable {
    public Date speedStartAt;
    public Date speedEndAt;
    public double speedValue;
    public Long speedSize;
    public Integer speedStatus;
    public Long speedTime;
    public Integer speedParameterKey;
    public String speedErrorCode;
    public Double speedJitter;
    public Double speedRtt;
    public Double speedPacketLossRate;
    public Double speedRunTime;
    public String speedApiVer;
    public Float speedPhase;
}
