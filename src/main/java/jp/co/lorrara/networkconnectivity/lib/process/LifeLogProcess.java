package jp.co.lorrara.networkconnectivity.lib.process;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.telephony.CellInfo;

import java.util.Date;
import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.db.StayConditionDao;
import jp.co.lorrara.networkconnectivity.lib.db.dto.StayCondition;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;
import jp.co.lorrara.networkconnectivity.lib.util.CellData;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.LocationManagerResolver;
import jp.co.lorrara.networkconnectivity.lib.util.PreferenceStore;
import jp.co.lorrara.networkconnectivity.lib.util.SignalStrengthResolver;

/**
 * ライフログ
 *
 */
public final class LifeLogProcess extends AlarmTask {

    public String tag = "LifeLogProcess";

    /**
     * Holds {0, 0} until a judgement succeeds, then {25, 26} after stay in or {27, 28} after stay
     * out. A later false judgement does not reset it.
     */
    public int[] resultCodes = {0, 0};

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public LifeLogProcess(Context context) {
        super(context, "LifeLogProcess", false);
    }

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param nothing
     */
    public LifeLogProcess(Context context, byte nothing) {
        super(context, "LifeLogProcess", false);
    }

    /**
     * ウェイクロック名の返却.
     *
     * @param action アクション
     * @return ウェイクロック名
     */
    @Override
    public final String wakeLockName(String action) {
        // The tag and action are joined with no separator, so action "X" gives
        // "jp.lorrara.wakelock.LifeLogProcessX".
        return "jp.lorrara.wakelock." + tag + action;
    }

    /**
     * Integer 同士の比較.
     */
    public static boolean equals(Integer arg1, Integer arg2) {

        // どちらか一方がnullの場合は、比較の結果、異なることとする。
        return (arg1 == null || arg2 == null)
                ? false
                : arg1.equals(arg2);
    }

    /**
     * 滞在条件が同じであるかの判断.
     *
     * @param master 比較対象
     * @param slave  比較対象
     * @return 判定結果
     */
    private boolean isSameStay(StayCondition master, StayCondition slave) {

        // 座標間距離をチェックする
        if (master.hasCoordinates()
                && slave.hasCoordinates()
                && isWithinRadius(master, slave)) {
            // Being within 200 m decides sameness on its own, so stay count and area code are not
            // consulted.
            return true;
        }

        // 滞在カウントをチェックする
        if (master.stayCount != null && slave.stayCount != null) {
            // Without a coordinate match, both stay counts must be present and equal. An area code
            // can then only veto when both sides have one.
            if (equals(master.stayCount, slave.stayCount)) {
                if (master.areaCode != null && slave.areaCode != null) {
                    // 双方にエリアコードが入っているならば
                    // 同じ値でなければfalseを返す
                    return master.areaCode.equals(slave.areaCode);
                } else {
                    // どちらかがnullであれば無条件にtrue
                    return true;
                }
            }
        }

        // Reached when coordinates do not match and a stay count is missing or differs, so such
        // samples never count as the same stay.
        return false;
    }

    /**
     * 滞在条件が異なることを示すかの判断.
     *
     * @param master 比較対象
     * @param slave  比較対象
     * @return 判定結果
     */
    private boolean isStayOut(StayCondition master, StayCondition slave) {

        // 座標間距離をチェックする
        if (master.hasCoordinates()
                && slave.hasCoordinates()
                && !isWithinRadius(master, slave)) {
            // Any single mismatch below is enough for stay out. A field missing on either side
            // never counts as a mismatch.
            return true;
        }

        // 滞在カウント不一致のチェック
        if (master.stayCount != null
                && slave.stayCount != null
                && !equals(master.stayCount, slave.stayCount)) {
            return true;
        }

        // エリアコード不一致のチェック
        return master.areaCode != null
                && slave.areaCode != null
                && !master.areaCode.equals(slave.areaCode);
    }

    /**
     * 比較範囲チェック.
     *
     * @param master 比較対象
     * @param slave  比較対象
     * @return 判定結果（true:範囲内）
     */
    private boolean isWithinRadius(StayCondition master, StayCondition slave) {

        // All four coordinates are required. If any is null the pair is treated as not within
        // range.
        if (master.longitude != null
                && master.latitude != null
                && slave.longitude != null
                && slave.latitude != null) {

            // 位置情報の判断
            int distance = LocationManagerResolver.distanceMeters(
                    master.longitude,
                    master.latitude,
                    slave.longitude,
                    slave.latitude
            );
            DebugLog.log(mContext, tag,
                    "isStayWithinRadioMeter:" + String.valueOf(distance));

            // The bound is inclusive, so a distance of exactly 200 m counts as within range.
            if (distance <= 200) {
                return true;
            }
        }

        return false;
    }

    @SuppressLint("NewApi")
    private String[] scanWifiResults() {
        String[] results = null;
        SignalStrengthResolver signalResolver = mSignalResolver;
        List<ScanResult> scanResults;
        // WiFi 状態の参照権限がある場合のみスキャン結果を取得する
        if (CommonUtils.hasPermission(signalResolver.context, "android.permission.ACCESS_WIFI_STATE")) {
            scanResults = signalResolver.wifiManager.getScanResults();
        } else {
            scanResults = null;
        }
        if (scanResults != null) {
            if (scanResults.size() > 0) {
                for (ScanResult scanResult : scanResults) {
                    int levelStr = scanResult.level;
                    long timestampStr = scanResult.timestamp;
                    String bssid1 = scanResult.BSSID;
                }
            }
        }
        return results;
    }

    /**
     * 判定を行います.
     *
     * @param action アクション
     * @param cnt    ログ収集回数
     * @return 滞在イン/アウトと判定した場合 true
     */
    @Override
    public final boolean runJudgement(String action, int cnt) {

        // 本処理の戻り値
        boolean result = false;

        Integer cid = null;

        //CID
        cid = mSignalResolver.getGsmCid();

        List<CellInfo> cellInfo = mSignalResolver.getRegisteredCellInfo();
        String type = SignalStrengthResolver.getNetworkTypeName(mSignalResolver.getNetworkType());
        //CIDを取得する
        CellData cellData = (CellData) (SignalStrengthResolver.collectCellInfo(cellInfo, type))[0];
        // Element 0 of the collected cell info is taken as the registered cell.
        int cid2 = cellData.cellId;

        // Integer.MAX_VALUE marks an unavailable cell id. The registered cell's id replaces the
        // GSM value only when it is a real value.
        if (cid2 != Integer.MAX_VALUE) {
            cid = cid2;
        }

        // 取得できない値の場合は null とする
        if (cid == Integer.MAX_VALUE) {
            cid = null;
        }

        DebugLog.log(mContext, tag, "cid:" + cid);

        /**************
         * 滞在イン/アウト判定 START
         ***************/

        LocationManagerResolver locationManagerResolver = new LocationManagerResolver(mContext);
        Location lastLocation = locationManagerResolver.getLastKnownLocation();
        if (lastLocation == null) {
            // 位置情報の更新を一時的に開始して再取得する
            locationManagerResolver.start(1);
            lastLocation = locationManagerResolver.getLastKnownLocation();
            // Updates are stopped right after the second read, so location updates do not keep
            // running after this judgement.
            locationManagerResolver.stop();
        }

        // 取得した現在の情報を設定する
        StayCondition current = new StayCondition();

        if (lastLocation != null) {
            // 位置情報あり
            current.longitude = lastLocation.getLatitude();
            current.latitude = lastLocation.getLongitude();
            current.placeName = lastLocation.getProvider();
            current.startTime = new Date(lastLocation.getTime());
            current.endTime = new Date();                         // 今
        } else {
            scanWifiResults();
            // 位置情報なし
            if (cid == null) {
                // With neither a location nor a cell id there is nothing to compare. No record is
                // saved and the judgement is false.
                return false;
            }
            current.endTime = new Date();                         // 今
        }

        // The cell id is stored as the stay count, so stay count comparisons compare cell ids.
        // stayDuration below is 1 for an ordinary sample, 2 for the stay in anchor and 3 for the
        // stay out anchor.
        current.stayCount = cid;

        /**************
         * 滞在アウト判定 START
         ***************/

        current.stayDuration = 1;

        // This flag selects the branch: the stay out check when set, the stay in check otherwise.
        boolean stayOk = new PreferenceStore(mContext).getBoolean("pref_is_stay_in", false);

        StayConditionDao stayConditionDao = StayConditionDao.getInstance();

        // 既に滞在インだった場合
        if (stayOk) {

            // 滞在条件を取得する
            StayCondition base = StayConditionDao.findStayInRecord(mContext);

            // 基準になる滞在条件が存在する場合
            if (base != null) {

                // 今回取得分を保存する
                stayConditionDao.save(mContext, current);

                // 最新の滞在条件を取得する
                List<StayCondition> stayConditionList = StayConditionDao
                        .findLatelyRecords(
                                mContext, true, 3);

                // チェック範囲の件数を満たしている場合
                if (stayConditionList != null && stayConditionList.size() >= 3) {

                    DebugLog.log(mContext, tag, "judgeStayOut:Start");

                    StayCondition s0 = stayConditionList.get(0);
                    StayCondition s1 = stayConditionList.get(1);
                    StayCondition s2 = stayConditionList.get(2);

                    // Stay out requires each of the three latest records to differ from the base.
                    // The first one that still matches ends the check, and the stay is kept.
                    if (!isStayOut(base, s0)) {
                        DebugLog.log(mContext, tag, "stayConditionList:0");
                    } else if (!isStayOut(base, s1)) {
                        DebugLog.log(mContext, tag, "stayConditionList:1");
                    } else if (isStayOut(base, s2)) {

                        // 滞在アウトと判断！
                        DebugLog.log(mContext, tag, "judgeStayOut:OK");

                        // 前の滞在条件をクリアして、最新の滞在条件を保存する
                        StayConditionDao.getInstance().deleteAll(mContext);
                        // After deleteAll, this sample is the only stored record and becomes the
                        // stay out anchor.
                        s0.stayDuration = 3;
                        StayConditionDao.getInstance().save(mContext, s0);

                        // 滞在イン状態を解除する
                        SdkPreferences.setStayIn(mContext, false);

                        result = true;

                    } else {
                        DebugLog.log(mContext, tag, "stayConditionList:2");
                    }
                }

            }

            // Result is still false when no base record exists. In that case the current sample is
            // not saved either.
            if (result) {
                resultCodes = new int[]{27, 28};
                return true;
            }
        }

        /**************
         * 滞在イン判定 START
         ***************/

        else {

            // 滞在条件を保存する
            stayConditionDao.save(mContext, current);

            // 4件以上の直近の滞在条件を取得する
            List<StayCondition> stayConditionList = StayConditionDao.findLatelyRecords(
                    mContext, false, 4);

            // 滞在条件が取り出せたか
            if (stayConditionList != null && stayConditionList.size() >= 4) {

                DebugLog.log(mContext, tag, "judgeStayIn:Start");

                StayCondition s0 = stayConditionList.get(0);
                StayCondition s1 = stayConditionList.get(1);
                StayCondition s2 = stayConditionList.get(2);
                StayCondition s3 = stayConditionList.get(3);

                // All six pairs among the four latest records must be the same stay. The first
                // failing pair is logged and stay in is not declared. With fewer than four records
                // nothing is decided.
                if (!isSameStay(s3, s2)) {
                    DebugLog.log(mContext, tag, "stayConditionList:3:2");
                } else if (!isSameStay(s3, s1)) {
                    DebugLog.log(mContext, tag, "stayConditionList:3:1");
                } else if (!isSameStay(s3, s0)) {
                    DebugLog.log(mContext, tag, "stayConditionList:3:0");
                } else if (!isSameStay(s2, s1)) {
                    DebugLog.log(mContext, tag, "stayConditionList:2:1");
                } else if (!isSameStay(s2, s0)) {
                    DebugLog.log(mContext, tag, "stayConditionList:2:0");
                } else if (!isSameStay(s1, s0)) {
                    DebugLog.log(mContext, tag, "stayConditionList:1:0");
                } else {

                    // 滞在イン判定に成功と判断した場合
                    DebugLog.log(mContext, tag, "judgeStayIn:OK");

                    // これまでの滞在条件を削除しかつ、現在取得の情報を保存する
                    stayConditionDao.deleteAll(mContext);
                    current.stayDuration = 2;         // 滞在条件はIN

                    // 現在の滞在情報を保存
                    stayConditionDao.save(mContext, current);

                    // 滞在イン状態を設定する
                    SdkPreferences.setStayIn(mContext, true);

                    result = true;
                }
            }

            if (result) {
                resultCodes = new int[]{25, 26};
                return true;
            }
        }

        // No judgement succeeded, and resultCodes keeps whatever it held before.
        return false;
    }

    /**
     * 結果コード.
     *
     * @return 結果コード
     */
    @Override
    public final int[] getResultCodes() {
        return resultCodes;
    }
}
