/*
 * Holds the latest recognized activity as a process-wide singleton. updateActivity takes the most
 * probable activity from a Play services ActivityRecognitionResult, converts its type with
 * toActivityType, and stores the confidence, the converted type and the result time together in
 * public fields. reset clears those fields and drops the singleton, so the next getInstance call
 * builds a fresh, empty instance.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.Date;

/**
 * 行動データcleaner
 *
 */
public final class ActivityRecognitionResolver {

    /**
     * ActivityCurrentConfidence
     */
    public Integer confidence = null;

    /**
     * ActivityCurrentType
     */
    public Integer activityType = null;

    /**
     * ActivityCurrentDate
     */
    public Date activityDate;

    /**
     * ActivityRecognitionResolverインスタンス
     */
    public static ActivityRecognitionResolver instance;

    /**
     * インスタンス取得
     *
     * @return インスタンス
     */
    public static synchronized ActivityRecognitionResolver getInstance() {
        // The instance is created lazily; the method is synchronized so that concurrent first
        // calls share one instance.
        if (instance == null) {
            instance = new ActivityRecognitionResolver();
        }
        return instance;
    }

    /**
     *
     * @param type google.types.activityの数値の乱れを治す
     * @return 乱れを治す後の数値
     */
    public static Integer toActivityType(int type) {
        Integer activityType;
        // Maps DetectedActivity constants to this module's own codes. UNKNOWN and any unlisted
        // value both give 99, so the result is never null.
        switch (type) {
            case DetectedActivity.IN_VEHICLE:
                activityType = 4;
                break;
            case DetectedActivity.ON_BICYCLE:
                activityType = 5;
                break;
            case DetectedActivity.ON_FOOT:
                activityType = 2;
                break;
            case DetectedActivity.RUNNING:
                activityType = 3;
                break;
            case DetectedActivity.WALKING:
                activityType = 6;
                break;
            case DetectedActivity.STILL:
                activityType = 1;
                break;
            case DetectedActivity.TILTING:
                activityType = 7;
                break;
            case DetectedActivity.UNKNOWN:
                activityType = 99;
                break;
            default:
                activityType = 99;
        }
        return activityType;
    }

    /**
     * @param context コンテキスト
     * @param result アクティビティ認識結果
     */
    public void updateActivity(Context context, ActivityRecognitionResult result) {
        // A null result leaves the previously stored values untouched.
        if (result == null) {
            return;
        }

        DetectedActivity currentConfidence = result.getMostProbableActivity();

        // The three fields are assigned only together, so after the first successful update none
        // of them is null; before it, all three are null.
        if (currentConfidence != null) {
            DebugLog.log(context, "LifeLogResolver:srcactivityConfidence", String.valueOf(currentConfidence.getConfidence()));
            DebugLog.log(context, "LifeLogResolver:srcactivityType", String.valueOf(currentConfidence.getType()));
            DebugLog.log(context, "LifeLogResolver:srcactivityDate", new Date(result.getTime()).toString());
            confidence = currentConfidence.getConfidence();
            activityType = toActivityType(currentConfidence.getType());
            activityDate = new Date(result.getTime());
            DebugLog.log(context, "LifeLogResolver:activityConfidence", String.valueOf(confidence));
            DebugLog.log(context, "LifeLogResolver:activityType", String.valueOf(activityType));
            DebugLog.log(context, "LifeLogResolver:activityDate", String.valueOf(activityDate));
        }
    }

    /**
     * リセット処理
     */
    public void reset() {
        // Callers still holding the old instance keep using that object; only later getInstance
        // calls receive a new one.
        confidence = null;
        activityType = null;
        activityDate = null;
        instance = null;
    }
}
