package jp.co.lorrara.networkconnectivity.lib.util;

/**
 * The registered cell read by SignalStrengthResolver.collectCellInfo. Integer.MAX_VALUE (nci: -1)
 * means "not available".
 */
public final class CellData {
    public int connectionStatus = Integer.MAX_VALUE;
    public int baseStationId = Integer.MAX_VALUE;
    public int latitude = Integer.MAX_VALUE;
    public int longitude = Integer.MAX_VALUE;
    public int systemId = Integer.MAX_VALUE;
    public int networkId = Integer.MAX_VALUE;
    public int cellId = Integer.MAX_VALUE;
    public int psc = Integer.MAX_VALUE;
    public int lac = Integer.MAX_VALUE;
    public int arfcn = Integer.MAX_VALUE;
    public int lteCi = Integer.MAX_VALUE;
    public int ltePci = Integer.MAX_VALUE;
    public int lteTac = Integer.MAX_VALUE;
    public int nrPci = Integer.MAX_VALUE;
    public int nrTac = Integer.MAX_VALUE;
    public long nci = -1;
    public String registeredCellTypes;

    public String getCellType() { return registeredCellTypes; }
    public int getConnectionStatus() { return connectionStatus; }
    public int getCid() { return cellId; }
    public int getLac() { return lac; }
    public int getPsc() { return psc; }
    public int getTac() { return lteTac; }
    public int getCi() { return lteCi; }
    public int getPci() { return ltePci; }
    public int getSystemId() { return systemId; }
    public int getBaseStationId() { return baseStationId; }
    public int getBaseStationLatitude() { return latitude; }
    public int getBaseStationLongitude() { return longitude; }
    public int getArfcn() { return arfcn; }
    public long getNrCi() { return nci; }
    public int getNrPci() { return nrPci; }
    public int getNrTac() { return nrTac; }
}
