/*
 * Builds a one-time snapshot of the radio state from a SignalStrengthResolver in the constructor
 * and exposes it through getters. Integer.MAX_VALUE marks an int field with no value: the
 * registered-cell data replaces the RSRP/RSRQ defaults only when it holds real values. displayName
 * is built only for LTE and is null otherwise.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

public final class RadioInfo {

	public String displayName = null;
	public int networkType;
	public int networkSubtype;
	public int overrideCodeA = Integer.MAX_VALUE;
	public int overrideCodeB = Integer.MAX_VALUE;
	public int cellIdValue = Integer.MAX_VALUE;
	public int signalValue = Integer.MAX_VALUE;

	public RadioInfo(final SignalStrengthResolver resolver) {
		this.networkType = resolver.getNetworkType();
		this.networkSubtype = resolver.getConnectionType(this.networkType);
		int dummyNetworkTypeForOptios = this.networkType;
		int cellId = resolver.getGsmCid();
        String operatorPlmn = resolver.getOperatorPlmn();
        
        // collectCellInfo returns an array with the CellData at index 0 and the SignalStrengthData
        // at index 1, which the casts below rely on.
        Object[] cellDatas = SignalStrengthResolver.collectCellInfo(resolver.getRegisteredCellInfo(), SignalStrengthResolver.getNetworkTypeName(resolver.getNetworkType()));
        CellData cellData = (CellData)cellDatas[0];
        SignalStrengthData signalData = (SignalStrengthData)cellDatas[1];
        if (signalData.rsrp != Integer.MAX_VALUE) {
        	this.overrideCodeA = signalData.rsrp;
        }
        if (signalData.rsrq != Integer.MAX_VALUE) {
        	this.overrideCodeB = signalData.rsrq;
        }

        // A registered-cell id that is not MAX_VALUE takes the place of the GSM cid; this local
        // cellId is used only for displayName.
        if (cellData.cellId != Integer.MAX_VALUE) {
			cellId = cellData.cellId;
		}
        // cellIdValue and signalValue are filled from getDeviceIdleState and getPowerSaveMode, and
        // getCellId and getSignal return those values.
        this.cellIdValue = resolver.getDeviceIdleState();
        this.signalValue = resolver.getPowerSaveMode();
        if (dummyNetworkTypeForOptios == android.telephony.TelephonyManager.NETWORK_TYPE_LTE) {
	        this.displayName = SignalStrengthResolver.buildCellId(dummyNetworkTypeForOptios, cellId, operatorPlmn);
        }
	}
	public final String getDisplayName() {
		return displayName;
	}
	public final int getOverrideCodeA() {
		return this.overrideCodeA;
	}
	public final int getOverrideCodeB() {
		return this.overrideCodeB;
	}
	public final int getNetworkType() {
		return this.networkType;
	}
	
	public final int getNetworkSubtype() {
		return this.networkSubtype;
	}
	public final int getCellId() {
		return this.cellIdValue;
	}
	public final int getSignal() {
		return this.signalValue;
	}
}
