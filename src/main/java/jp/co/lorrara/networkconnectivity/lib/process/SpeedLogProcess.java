package jp.co.lorrara.networkconnectivity.lib.process;

import android.content.Context;
import android.content.Intent;

import jp.co.lorrara.networkconnectivity.lib.db.ActionLogDao;
import jp.co.lorrara.networkconnectivity.lib.db.LastKnownLocationDao;
import jp.co.lorrara.networkconnectivity.lib.db.dto.LastKnownLocation;
import jp.co.lorrara.networkconnectivity.lib.schedule.ActionLogConfig;
import jp.co.lorrara.networkconnectivity.lib.schedule.MeasureScheduler;
import jp.co.lorrara.networkconnectivity.lib.schedule.SpeedRecord;
import jp.co.lorrara.networkconnectivity.lib.schedule.SpeedTestController;
import jp.co.lorrara.networkconnectivity.lib.schedule.listener.SpeedTestListener;
import jp.co.lorrara.networkconnectivity.lib.service.NetworkTestingJobScheduleService;
import jp.co.lorrara.networkconnectivity.lib.service.NetworkTestingJobService;
import jp.co.lorrara.networkconnectivity.lib.util.ActionLogWriter;
import jp.co.lorrara.networkconnectivity.lib.util.ActivityRecognitionResolver;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;
import jp.co.lorrara.networkconnectivity.lib.util.CommonUtils;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.LocationInfo;
import jp.co.lorrara.networkconnectivity.lib.util.RadioInfo;

/**
 * SpeedLog
 */
public final class SpeedLogProcess extends AlarmTask {

    private String tag = "SpeedLogProcess";

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public SpeedLogProcess(Context context) {
        super(context, "SpeedLogProcess", false);
    }

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param nothing
     */
    public SpeedLogProcess(Context context, boolean nothing) {
        // The boolean is passed straight through as the third AlarmTask argument.
        super(context, "SpeedLogProcess", nothing);
    }

    /**
     * ウェイクロック名の返却.
     *
     * @param action アクション
     * @return ウェイクロック名
     */
    @Override
    public final String wakeLockName(String action) {
        return "jp.lorrara.wakelock." + tag + action;
    }

    @Override
    public final void runSpeedTest(final String action
            , final LocationInfo location
            , final int cnt, final int type) {

        try {
            DebugLog.log(mContext, tag, "SpeedTestTask start");

            final RadioInfo radioInfo = new RadioInfo(mSignalResolver);
            // The network subtype chooses the RAT value handed to controller.start.
            final int rat = radioInfo.networkSubtype;
            final LogSession session = new LogSession();

            //計測終了時のイベントリスナ
            SpeedTestController controller = new SpeedTestController(mContext
                    , new SpeedTestListener() {
                // Stays null until onMeasure runs, so an onComplete without a prior measurement
                // writes a null config.
                private ActionLogConfig actionLogConfig = null;

                @Override
                public void onComplete() {

                    DebugLog.log(mContext, tag, "INTENT_EXTRA_result_fixed");

                    // The finally below resets activity recognition and releases the wake lock
                    // even if writing or scheduling throws.
                    try {
                        // 結果をDBに保存する
                        ActionLogWriter.writeActionLog(
                                mContext, mSignalResolver, mAction
                                , location, session
                                , ActivityRecognitionResolver.getInstance()
                                , actionLogConfig
                                , cnt, radioInfo, false
                        );
                        //ダウンロード完了時はアップロードを起動する
                        if ("ACTION_NOTIFICATION_ALARM_DOWNLOAD".equals(action)) {
                            // From Marshmallow on, the upload runs as a scheduled job. Earlier
                            // versions start the service directly with the same action and extras.
                            // The upload gets cnt + 1, so download count 5 starts upload 6.
                            if (CommonUtils.isMarshmallowOrLater()) {
                                NetworkTestingJobScheduleService.scheduleOneTimeJob(mContext
                                        , "ACTION_NOTIFICATION_ALARM_UPLOAD"
                                        , cnt + 1, 0, 889005);
                            } else {
                                Intent newIntent = new Intent(mContext, NetworkTestingJobService.class);
                                newIntent.setAction("ACTION_NOTIFICATION_ALARM_UPLOAD");
                                newIntent.putExtra("INTENT_EXTRA_LOG_TYPE", cnt + 1);
                                newIntent.putExtra("INTENT_EXTRA_SECOND_LOG_TYPE", 0);
                                mContext.startService(newIntent);
                            }
                        } else {
                            ActionLogDao dao = ActionLogDao.getInstance();
                            // Logs are sent only after a non-download measurement, and only once
                            // the unsent count reaches the limit. With a limit of 10 and 10
                            // unsent, a send starts.
                            int count = dao.countUnsend(mContext, "ActionLog");
                            // 未送信件数が上限以上ならログを送信する
                            if (count >= SdkPreferences.getUnsendLimit(mContext)) {
                                LogSendHandler nh = new LogSendHandler(mContext, action);
                                nh.sendLogs();
                                DebugLog.log(mContext, tag, "SpeedTestTask end");
                            }

                        }
                    } finally {

                        ActivityRecognitionResolver activityRecognition = ActivityRecognitionResolver.getInstance();
                        activityRecognition.reset();
                        // ウェイクロックを解放する
                        releaseLock();
                    }
                }

                /**
                 * onMeasure
                 *
                 * @param speedRecord 計測結果
                 */
                @Override
                public void onMeasure(SpeedRecord speedRecord) {

                    DebugLog.log(mContext, tag, "INTENT_EXTRA_Measure_result");

                    actionLogConfig = new ActionLogConfig();
                    actionLogConfig.speedStartAt = speedRecord.startTime;
                    actionLogConfig.speedEndAt = speedRecord.endTime;
                    actionLogConfig.speedRunTime = speedRecord.minSpeed;
                    actionLogConfig.speedApiVer = speedRecord.label;
                    actionLogConfig.speedParameterKey = speedRecord.interval;
                    actionLogConfig.speedSize = speedRecord.startMillis;
                    actionLogConfig.speedStatus = speedRecord.type;
                    if (speedRecord.startTime != null && speedRecord.endTime != null) {
                        // endMillis becomes the elapsed time when both times are set. A start at
                        // 10:00:00.000 and an end at 10:00:05.500 give 5500. Otherwise the
                        // existing value is kept.
                        speedRecord.endMillis = speedRecord.endTime.getTime() - speedRecord.startTime.getTime();
                    }
                    actionLogConfig.speedTime = speedRecord.endMillis;
                    actionLogConfig.speedJitter = speedRecord.minValue;
                    actionLogConfig.speedPacketLossRate = speedRecord.maxValue;
                    actionLogConfig.speedRtt = speedRecord.avgValue;
                    // Only a positive average speed is copied. Zero or a negative value leaves the
                    // config's own value.
                    if (speedRecord.avgSpeed > 0) {
                        actionLogConfig.speedValue = speedRecord.avgSpeed;
                    }
                    actionLogConfig.speedErrorCode = speedRecord.note;
                    actionLogConfig.speedPhase = speedRecord.ratio;
                    DebugLog.log(mContext, tag, "RunSeconds()" + String.valueOf(speedRecord.avgSpeed));
                    DebugLog.log(mContext, tag, "ExecSeconds()" + String.valueOf(speedRecord.maxSpeed));

                }
            });

            //計測開始
            if ("ACTION_NOTIFICATION_ALARM_DOWNLOAD".equals(action)) {
                // Download starts mode 0 and upload mode 1. Any other action starts no
                // measurement.
                controller.start(rat, 0);
            }
            if ("ACTION_NOTIFICATION_ALARM_UPLOAD".equals(action)) {
                controller.start(rat, 1);
            }

        } catch (Exception ex) {
            // The listener's finally may never run when setup throws, so the wake lock is released
            // here.
            releaseLock();
        }
    }


    /**
     * runJudgement.
     */
    @Override
    public final boolean runJudgement(String action, int cnt) {

        boolean bMeasure = true;

        // ダウンロードの場合のみ、計測可否判定を行う。
        if (!action.equals("ACTION_NOTIFICATION_ALARM_DOWNLOAD")) {
            return true;
        }
        // 最新の観測位置情報を取得する
        Context context = mContext;
        LastKnownLocation location = LastKnownLocationDao.getInstance()
                .findLastKnown(context);
        // A missing location is still passed to MeasureScheduler as null.
        if (location == null) {
            DebugLog.log(context, tag, "No Last Location");
        }

        // そして測定可否を求める
        MeasureScheduler measureScheduler;

        // updateSchedule runs before the type 37 check, so the schedule is updated even when
        // measurement is forced.
        measureScheduler = new MeasureScheduler(context, location, cnt == 31);
        boolean isChange = measureScheduler.updateSchedule();

        // 種別 37 の場合は判定結果にかかわらず計測する
        if (cnt == 37) {
            return true;
        }

        if (isChange) {
            // 計測可能
            DebugLog.log(context, tag, "Measure Judge OK");
        } else {
            // 計測不可
            DebugLog.log(context, tag, "Measure Judge NG");
            bMeasure = false;
        }

        return bMeasure;
    }

    /**
     * getResultCodes.
     */
    @Override
    public final int[] getResultCodes() {
        return new int[]{0, 0};
    }
}
