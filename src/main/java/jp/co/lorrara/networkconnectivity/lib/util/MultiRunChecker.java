/*
 * Decides which of several installed apps carrying this module should run. findMaxWeightPackage
 * queries every broadcast receiver for the ACT_START_ALARM action and reads each one's "weight"
 * metadata. It skips other packages whose opt-in flag, read by isPackagePermitted, is not true,
 * and returns the heaviest remaining package. isPrimaryInstance compares that package with its
 * own, records the outcome through SdkPreferences.setMaxAlarm, and returns whether this app should
 * start.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * 複数アプリがインストールされたとき、重み付け有効に起動
 *
 */
public final class MultiRunChecker {

    /**
     * アプリ複数インストール状況をチェックし、メインであるかどうかを判別する
     *
     * @param context App Context
     * @return boolean
     */
    public static boolean isPrimaryInstance(Context context) {
        DebugLog.log(context, context.getApplicationInfo().packageName, "isMutilRun:Judge ");
        if (!TextUtils.isEmpty("201")) {
            String packageName = findMaxWeightPackage(context);
            // Null arises when no receiver matches or when this app declares no weight. In that
            // case this app runs without writing the preference.
            if (packageName == null) {
                /* すべてのWeight未設定の場合 */
                DebugLog.log(context, context.getApplicationInfo().packageName, "Weight is not defined:" + "start");
                return true;
            } else {
                String myName = context.getApplicationInfo().packageName;
                // Only the winning package stores true and returns true; every other app stores
                // false and returns false.
                if (myName.equals(packageName)) {
                    DebugLog.log(context, context.getApplicationInfo().packageName, "MaxWeight:" + "will be started");
                    SdkPreferences.setMaxAlarm(context, true);
                    return true;
                } else {
                    DebugLog.log(context, context.getApplicationInfo().packageName, "Not MaxWeight:" + "will be stopped");
                    SdkPreferences.setMaxAlarm(context, false);
                    return false;
                }
            }
        } else {
            // 重み未設定の判定形式はそのまま.
            DebugLog.log(context, context.getApplicationInfo().packageName, "NoWeight:" + "-1");
            return true;
        }
    }

    /**
     * OPTINフラグを取得
     *
     * @param context App Context
     * @param packageName パッケージ
     * @return boolean
     */
    public static boolean isPackagePermitted(Context context, String packageName) {
        Cursor cursor = null;
        boolean permitFlag = false;
        try {
            // The flag comes from the other package's content provider, as the first column of the
            // first row. Boolean.valueOf gives true only for "true" in any letter case, so "1",
            // null or any other text yields false.
            Uri uri = AbstractPermitLogProvider.getProviderUri(packageName);
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // With an empty cursor, getString fails after moveToFirst. That exception, like any
            // other here, is logged and leaves the flag false. The cursor is closed in finally on
            // every path.
            if (cursor != null) {
                cursor.moveToFirst();
                permitFlag = Boolean.valueOf(cursor.getString(0));
            }
        } catch (Exception e) {
            DebugLog.logException(context, context.getApplicationInfo().packageName, "ContentsProvideError", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return permitFlag;
    }

    /**
     * Weightを設定して最大値を取得
     *
     * @param context App Context
     * @return String
     */
    public static String findMaxWeightPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction("jp.co.lorrara.networkconnectivity.ACT_START_ALARM");
        List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, PackageManager.GET_META_DATA);
        if (list == null || list.size() == 0) {
            return null;
        }
        int maxWeight = -1;
        String maxPackageName = null;
        String myPackageName = context.getApplicationInfo().packageName;
        boolean containsSelf = false;
        for (ResolveInfo info : list) {
            String packageName = info.activityInfo.packageName;
            int weight = -1;
            try {
                // A missing metaData bundle throws and is caught, so an absent weight and an
                // explicit -1 weight both count as undeclared, and the receiver is ignored.
                weight = info.activityInfo.metaData.getInt("weight", -1);
            } catch (Exception e) {
                weight = -1;
            }
            if (weight != -1) {
                // The app's own package is recorded before the opt-in check and never needs opt-in
                // itself.
                if (myPackageName.equals(packageName)) {
                    containsSelf = true;
                }
                DebugLog.log(context, context.getApplicationInfo().packageName, "package:" + packageName + ":" + "weight:" + weight);
                if (!myPackageName.equals(packageName)) {
                    boolean permitFlag = MultiRunChecker.isPackagePermitted(context, packageName);
                    DebugLog.log(context, context.getApplicationInfo().packageName, packageName + ":" + "permitFlag:" + permitFlag);
                    if (permitFlag == false) {
                        DebugLog.log(context, context.getApplicationInfo().packageName, "package:" + packageName + ":" + "OPTIN: OFF");
                        continue;
                    }
                }

                // The strict comparison keeps the first of equal weights in query order. Example:
                // self has weight 5, package A has 8 and is opted in, package B has 10 and is
                // opted out. B is skipped and A wins with 8, so isPrimaryInstance returns false.
                if (maxWeight < weight) {
                    maxWeight = weight;
                    maxPackageName = packageName;
                }
            }
        }
        // If this app declares no weight, null is returned even when other packages do, and
        // isPrimaryInstance then lets this app run.
        if (!containsSelf) {
            // 自分のアプリ自信が含まれていない場合
            return null;
        }
        DebugLog.log(context, context.getApplicationInfo().packageName, "MaxWeightPackageName:" + maxPackageName);
        return maxPackageName;
    }

}
