/*
 * Records one action log entry per call. It first reconciles the download result's redirect URL
 * with the value kept in SdkPreferences, then derives a judge code from the session's error code
 * and radio state. It then builds an ActionLog from all the passed resolvers and the session, and
 * saves it to one of two tables chosen by log type. The success and error paths differ only in the
 * judge value they pass; the table choice is the same in both.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;
import android.text.TextUtils;

import jp.co.lorrara.networkconnectivity.lib.db.ActionLogDao;
import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLog;
import jp.co.lorrara.networkconnectivity.lib.process.LogSession;
import jp.co.lorrara.networkconnectivity.lib.schedule.ActionLogConfig;

/**
 * ActionLogWriter class
 *
 */
public final class ActionLogWriter {

    /**
     * ActionLog記録
     *
     * @param context App Context
     * @param signalResolver SignalStrengthResolverインスタンス
     * @param sensorResolver PressureSensorResolverインスタンス
     * @param locationInfo LocationInfoインスタンス
     * @param logSession LogSessionインスタンス
     * @param activityRecognitionResolver ActivityRecognitionResolverインスタンス
     * @param config ActionLogConfigインスタンス
     * @param logType ログタイプ
     * @param radioInfo RadioInfoインスタンス
     * @param isJoinData 履歴連結フラグ
     */
    public static void writeActionLog(Context context, SignalStrengthResolver signalResolver,
                                      PressureSensorResolver sensorResolver, LocationInfo locationInfo,
                                      LogSession logSession, ActivityRecognitionResolver activityRecognitionResolver,
                                      ActionLogConfig config, int logType,
                                      RadioInfo radioInfo, boolean isJoinData) {
        ActionLogDao.getInstance();

        // TextUtils.isEmpty treats null and "" alike, so either one counts as success below.
        String errorCode = logSession.downloadResult.errorCode;

        String url = logSession.downloadResult.responseRedirectUrl;
        // A non-null, non-empty redirect URL is persisted. Otherwise the stored URL is copied back
        // into the session, so the logSession handed to ActionLog below carries the last stored
        // value. This step must run before any ActionLog is built.
        if (!"".equals(logSession.downloadResult.responseRedirectUrl) && url != null) {
            SdkPreferences.setResponseRedirectUrl(context, url);
        } else {
            logSession.downloadResult.responseRedirectUrl = SdkPreferences.getResponseRedirectUrl(context);
        }

        // On the success path the judge is fixed at 8, and no radio or Wi-Fi checks are made.
        if (TextUtils.isEmpty(errorCode)) {
            ActionLog log = new ActionLog(context,
                                          signalResolver,
                                          sensorResolver,
                                          locationInfo,
                                          logSession,
                                          radioInfo,
                                          activityRecognitionResolver,
                                          config,
                                          8,
                                          logType,
                                          isJoinData);
            // Log types 25 through 28 go to the "StayActionLog" table and every other type goes to
            // "ActionLog"; for example, type 24 lands in "ActionLog".
            if (logType == 25
                    || logType == 26
                    || logType == 27
                    || logType == 28) {
                ActionLogDao.save(context, log, "StayActionLog");
            } else {
                ActionLogDao.save(context, log, "ActionLog");
            }

        } else {
            // On the error path the judge starts at 100 and is narrowed by code: "-1003" gives 11,
            // the four listed codes give 12, and any other code, such as "-5000", keeps 100.
            int judge = 100;
            if (errorCode.equals("-1003")) {
                judge = 11;
            } else if (errorCode.equals("-1001")
                    || errorCode.equals("-1004")
                    || errorCode.equals("-2001")
                    || errorCode.equals("-2004")) {
                judge = 12;
            }

            // リジェクトか否かっていう判定?
            if (signalResolver.isCdmaSignal()
                    && !CommonUtils.isWifiConnected(context)
                    && signalResolver.isCallActive()) {
                judge = 13;
            }

            ActionLog log = new ActionLog(context,
                                          signalResolver,
                                          sensorResolver,
                                          locationInfo,
                                          logSession,
                                          radioInfo,
                                          activityRecognitionResolver,
                                          config,
                                          judge,
                                          logType,
                                          isJoinData);

            if (logType == 25
                    || logType == 26
                    || logType == 27
                    || logType == 28) {
                ActionLogDao.save(context, log, "StayActionLog");
            } else {
                ActionLogDao.save(context, log, "ActionLog");
            }
        }

    }
}
