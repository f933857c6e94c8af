package jp.co.lorrara.networkconnectivity.lib.process;

import android.content.Context;

/**
 * NetworkTestingAlarm.
 */
public final class NetworkTestingProcess extends AlarmTask {

    public String tag = "NetworkTestingProcess";

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public NetworkTestingProcess(Context context) {
        // Unlike the byte overload, this constructor passes true as the third AlarmTask argument.
        super(context, "NetworkTestingProcess", true);
    }

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param nothing
     */
    public NetworkTestingProcess(Context context, byte nothing) {
        super(context, "NetworkTestingProcess", false);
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

    /**
     * runJudgement.
     */
    @Override
    public final boolean runJudgement(String action, int cnt) {
        // The judgement always succeeds, whatever the action and count.
        return true;
    }

    /**
     * getResultCodes.
     */
    @Override
    public final int[] getResultCodes() {
        // A new {0, 0} array is returned on each call.
        return new int[]{0, 0};
    }
}
