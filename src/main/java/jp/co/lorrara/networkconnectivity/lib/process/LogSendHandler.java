package jp.co.lorrara.networkconnectivity.lib.process;

import android.content.Context;

import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.db.ActionLogDao;
import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLog;
import jp.co.lorrara.networkconnectivity.lib.process.logsend.LogSender;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

/**
 * ログ取得・送信処理用クラス
 */
public final class LogSendHandler {
    /**
     * Static lock, so sendLogs calls from all handlers in the process run one at a time.
     */
    private static Object lock = new Object();
    private Context context;
    private String action;

    /**
     * コンストラクタ.
     * <br>
     *
     * @param argContext コンテキスト
     * @param action     アクション
     */
    public LogSendHandler(Context argContext, String action) {
        this.context = argContext;
        this.action = action;
    }

    /**
     * 実処理.
     */
    public final void sendLogs() {
        synchronized (lock) {
            try {
                // 続いて再送処理を実行する
                final ActionLogDao dao = ActionLogDao.getInstance();
                // The stay alarm action reads the StayActionLog table and every other action reads
                // ActionLog. onSuccess repeats this mapping, so both places must change together.
                final String tableName = action.equals("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM")
                        ? "StayActionLog"
                        : "ActionLog";
                final List<ActionLog> list = ActionLogDao.findUnsend(context, tableName);
                // A null or empty list sends nothing, and no listener callback runs.
                if (list != null && list.size() > 0) {
                    // ログ送信処理を開始する
                    LogSender sender = new LogSender(context,
                            new LogSender.LogSendListener() {
                                @Override
                                public void onSuccess() {

                                    SdkPreferences.getNetworkListenerKey(context);
                                    DebugLog.log(context, "LogSendTask", "logSending onSuccess");
                                    // 再送データを削除する
                                    final String tableName = action.equals("ACTION_NOTIFICATION_LIFELOG_STAY_ALARM")
                                            ? "StayActionLog"
                                            : "ActionLog";
                                    // Only the records in this batch are deleted by id, so logs
                                    // written during the send stay unsent.
                                    for (ActionLog log : list) {
                                        ActionLogDao.deleteById(context, log.getId(), tableName);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    DebugLog.log(context, "LogSendTask", "onFailure");
                                    SdkPreferences.getNetworkListenerKey(context);
                                }

                                @Override
                                public void onFinish() {
                                    DebugLog.log(context, "LogSendTask", "onFinish");

                                }
                            }
                    );
                    // ログ送信のタスクを実行する
                    sender.send(list);
                }

            } catch (Exception e) {
                // Any exception is logged and dropped. Unsent records stay in the table for the
                // next call.
                DebugLog.logException(this.context, "LogSendTask", "LogSendHandler", e);
                // 一旦エラー時は送信しない
            }
        }
    }
}
