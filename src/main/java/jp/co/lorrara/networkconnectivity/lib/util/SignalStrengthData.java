package jp.co.lorrara.networkconnectivity.lib.util;

/**
 * Signal strength of the registered cell read by SignalStrengthResolver.collectCellInfo.
 * Integer.MAX_VALUE means "not available".
 */
public final class SignalStrengthData {
    public int dbm = Integer.MAX_VALUE;
    public int asuLevel = Integer.MAX_VALUE;
    public int level = Integer.MAX_VALUE;
    public int cdmaDbm = Integer.MAX_VALUE;
    public int cdmaEcio = Integer.MAX_VALUE;
    public int cdmaLevel = Integer.MAX_VALUE;
    public int evdoDbm = Integer.MAX_VALUE;
    public int evdoEcio = Integer.MAX_VALUE;
    public int evdoLevel = Integer.MAX_VALUE;
    public int evdoSnr = Integer.MAX_VALUE;
    public int rsrp = Integer.MAX_VALUE;
    public int rsrq = Integer.MAX_VALUE;
    public int rssnr = Integer.MAX_VALUE;
    public int csiRsrp = Integer.MAX_VALUE;
    public int csiRsrq = Integer.MAX_VALUE;
    public int csiSinr = Integer.MAX_VALUE;
    public int ssRsrp = Integer.MAX_VALUE;
    public int ssRsrq = Integer.MAX_VALUE;
    public int ssSinr = Integer.MAX_VALUE;
    public int nrLevel = Integer.MAX_VALUE;

    public int getAsuLevel() { return asuLevel; }
    public int getSignalStrengthLevel() { return level; }
    public int getSignalStrengthDbm() { return dbm; }
    public int getEvdoDbm() { return evdoDbm; }
    public int getEvdoLevel() { return evdoLevel; }
    public int getEvdoSnr() { return evdoSnr; }
    public int getCdmaLevel() { return cdmaLevel; }
    public int getCdmaDbm() { return cdmaDbm; }
    public int getLteRsrpV2() { return rsrp; }
    public int getLteRsrqV2() { return rsrq; }
    public int getLteRssnrV2() { return rssnr; }
    public int getCsiRsrp() { return csiRsrp; }
    public int getCsiRsrq() { return csiRsrq; }
    public int getCsiSinr() { return csiSinr; }
    public int getSsRsrp() { return ssRsrp; }
    public int getSsRsrq() { return ssRsrq; }
    public int getSsSinr() { return ssSinr; }
    public int getNrLevel() { return nrLevel; }
}
