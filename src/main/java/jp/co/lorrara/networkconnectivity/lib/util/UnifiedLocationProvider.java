package jp.co.lorrara.networkconnectivity.lib.util;

/**
 * 統合Location管理インターフェース
 *
 */
public interface UnifiedLocationProvider {
    /**
     * callback listener設定
     *
     * @param listener listener
     */
    void setListener(Callback listener);

    /**
     * Location機能が始める
     *
     * @param type Location取得タイプ
     */
    void start(int type);

    /**
     * Location機能が停止
     */
    void stop();

    /**
     * 統合Callbackインターフェース
     */
    public interface Callback {
        void onAccuracyChanged(Float accuracy);

        /**
         * Receives each new fix. Implementations stop calling it once stop() clears the listener.
         */
        void onLocationChanged(LocationInfo location);
    }
}
