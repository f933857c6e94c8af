package jp.co.lorrara.networkconnectivity.lib.process;

import android.content.Context;

import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.db.ActionLogDao;
import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLog;
import jp.co.lorrara.networkconnectivity.lib.process.logsend.LogSender;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.PreferenceStore;

/**
 * ログ送信処理 タスク.
 */
public final class LogSendTask implements Runnable {
    private Context context;
    /**
     * Static lock, so run() on every instance and the retry check in onFinish all serialize on one
     * object.
     */
    private static Object lock = new Object();

    /**
     * ログ種別.
     */
    private String logType;

    /**
     * コンストラクタ.
     *
     * @param argContext コンテキスト
     * @param logType    ログ種別
     */
    public LogSendTask(Context argContext, String logType) {
        this.context = argContext;
        this.logType = logType;
    }

    @Override
    public void run() {
        synchronized (lock) {
            //継続送信フラグON
            SdkPreferences.setConfigContinueLogSend(context, true);
            // The continue flag is set before sending so that onFinish can resend while unsent
            // logs remain.
            sendLogs();
        }
    }

    /**
     * Takes no lock itself. Called from run() it executes under the lock, and from the retry it
     * holds the lock only around the flag check and the resend.
     */
    public final void sendLogs() {
        //ロックは使用しない
        try {
            final ActionLogDao dao = ActionLogDao.getInstance();
            final List<ActionLog> unsend = ActionLogDao.findUnsend(context, logType);
            // An empty list sends nothing, and no listener callback runs.
            if (unsend.size() > 0) {
                // ログ送信処理を開始する
                LogSender sender = new LogSender(context,
                        new LogSender.LogSendListener() {
                            @Override
                            public void onSuccess() {
                                DebugLog.log(context, "LogSendTask", "logSending onSuccess");
                                // 再送データを削除する
                                for (ActionLog log : unsend) {
                                    // Only the records in this batch are deleted by id. Logs added
                                    // while sending stay unsent for a later pass.
                                    ActionLogDao.deleteById(context, log.getId(), logType);
                                }


                                //諸々のフラグを解除する
                                clearPendingFlag();
                            }

                            @Override
                            public void onFailure() {
                                DebugLog.log(context, "LogSendTask", "onFailure");
                                clearPendingFlag();
                            }

                            @Override
                            public void onFinish() {
                                DebugLog.log(context, "LogSendTask", "onFinish");

                                // 未送信ログが残っている場合、継続送信フラグが立っていれば再送する
                                if (ActionLogDao.countUnsend(context, logType) > 0) {
                                    synchronized (getLock()) {
                                        if (new PreferenceStore(context)
                                                .getBoolean("pref_config_continue_log_send_flag", false)) {
                                            // Each resend reads a fresh unsent list. It repeats
                                            // while unsent logs remain and the flag stays true.
                                            sendLogs();
                                        }
                                    }
                                }
                            }
                        }
                );
                // ログ送信のタスクを実行する
                sender.send(unsend);
            }

        } catch (Exception e) {
            // Any exception here is logged and dropped. The logs remain unsent and no retry is
            // scheduled.
            DebugLog.logException(this.context, "LogSendTask", "LogSendHandler", e);
            //一旦エラー時は送信しない
        }
    }

    /**
     * 内部ロックオブジェクトのゲッター
     *
     * @return 内部ロックオブジェクト
     */
    private static Object getLock() {
        return lock;
    }

    private void clearPendingFlag() {
        SdkPreferences.getNetworkListenerKey(context);
    }

}
