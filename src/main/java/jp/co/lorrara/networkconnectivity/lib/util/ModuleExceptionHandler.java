package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;

/**
 * 例外処理クラス
 *
 */
public final class ModuleExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * TAG
     */
    public static String tag = "ModuleUncaughtExceptionHandler";

    /**
     * App Context
     */
    public Context context = null;

    /**
     * コンストラクタ
     *
     * @param context App Context
     */
    public ModuleExceptionHandler(Context context) {
        // The context is kept for DebugLog. uncaughtException only logs the throwable and hands it
        // to no other handler.
        this.context = context;
    }

    /**
     * イベント発生時
     *
     * @param thread 例外が発生したスレッド
     * @param throwable 捕捉されなかった例外
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // throwable発生時のthrowable出力
        DebugLog.logThrowable(this.context, tag, "UncaughtException", throwable);
    }
}
