/*
 * Runs a network speed measurement and reports the outcome to a MeasureResultCallback as a map of
 * strings. runMeasure rejects overlapping calls using the running flag under the instance monitor.
 * It then authenticates over HTTP on a new thread, parses the reply into host, port and key, and
 * passes them with eight float parameters to the measurement routine. The flag is cleared in a
 * finally block after the callback. getApiVer and callNativeMeasure use the JNI methods when the
 * static initializer loaded the library and SpmsToolsLib otherwise. ret_status is set on each
 * path, and error paths also set ret_reason from a RetryError message.
 */
package jp.co.lorrara.networkconnectivity.lib.alphsspeed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import jp.co.lorrara.networkconnectivity.lib.alphsspeed.util.FloatConverter;
import jp.co.lorrara.networkconnectivity.lib.alphsspeed.util.HttpClient;
import jp.co.lorrara.networkconnectivity.lib.alphsspeed.util.HttpRequestBuilder;
import jp.co.lorrara.networkconnectivity.lib.alphsspeed.util.StringUtils;

/**
 * ネイティブライブラリを使って速度計測を行う
 */
public final class SpmsTools {
    /**
     * Set once during class initialization and read by getApiVer and callNativeMeasure to pick the
     * JNI methods or the SpmsToolsLib static methods for every later call.
     */
    private static boolean nativeLoaded;

    static {
        // Without the native library the measurement goes to SpmsToolsLib, the engine's stand-in.
        try {
            System.loadLibrary("SpmsToolsLib"); // 依存するライブラリを先にすべてロードすること
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is caught here, so a missing or unloadable library does not
            // make class initialization fail.
            nativeLoaded = false;
        }
    }

    /**
     * Retry Error Enum
     */
    public enum RetryError {
        /**
         * Codes 1xx and 5xx are looked up by fromCode when the measurement returns a non-positive
         * count. Code 0 is the fallback entry for anything unmatched.
         */
        RetryErrorTypeUnkonw(0, "不明"),
        RetryErrorTypeDupCall(100, "dup call"), //二重実行が行われた場合
        RetryErrorTypeAuthApiey(101, "auth_error(invalid api-key)"),
        RetryErrorTypeConkeyOrHostOrPort(102, "auth_error(invalid con-key or host or port)"),
        RetryErrorTypeHostOrPort1(103, "getaddrinfo1(invalid host or port)"),
        RetryErrorTypeHostOrPort2(104, "getaddrinfo1(invalid host or port2)"),
        RetryErrorTypeCouldNotOpenUdp(105, "could not open udp"),
        RetryErrorTypecouldNotSetNonblockingMode(106, "could not set nonblocking mode"),
        RetryErrorTypeCouldNotSendKey(107, "auth_error(could not send key)"),
        RetryErrorTypeCouldNotSendNotify(108, "could not send notify"),
        RetryErrorTypeNoReslutData(109, "no reslut data"),
        RetryErrorTypeMinusSpeedValue(110, "minus speed value"),
        RetryErrorTypeUserCancel(111, "user cancel"),
        RetryErrorTypeInvalidConnectKey(112, "invalid connect key"),
        RetryErrorTypeTimeOut(501, "timed out"),
        RetryErrorTypeNoBigPacket(502, "no big packet"),
        RetryErrorType503(503, "error type 503 (reserved for future use)"),
        RetryErrorType504(504, "error type 504 (reserved for future use)"),
        RetryErrorType505(505, "error type 505 (reserved for future use)"),
        RetryErrorType506(506, "error type 506 (reserved for future use)"),
        RetryErrorType507(507, "error type 507 (reserved for future use)"),
        RetryErrorType508(508, "error type 508 (reserved for future use)"),
        RetryErrorType509(509, "error type 509 (reserved for future use)");

        public final int code;
        public final String message;

        RetryError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Linear scan over values(). For example, fromCode(501) yields RetryErrorTypeTimeOut
         * ("timed out"), and fromCode(42) yields RetryErrorTypeUnkonw.
         */
        public static RetryError fromCode(int code) {
            for (RetryError error : values()) {
                if (error.code == code) {
                    return error;
                }
            }
            // もしも一致するエントリがいなかばあいRetryErrorTypeUnkownがかえる
            return RetryErrorTypeUnkonw;
        }

        /**
         * The message returned here is the text stored under the "ret_reason" key of callback
         * results.
         */
        @Override
        public final String toString() {
            return message;
        }
    }

    /**
     * Set to true inside synchronized(this) in runMeasure and cleared by resetRunning on the
     * worker thread without the lock. Volatile makes that clear visible to the next caller.
     * invokeCallback also reads it, so callbacks are delivered only while it is true.
     */
    public volatile boolean running = false;

    /**
     * Duplicate detection uses this object's monitor and running flag, so it only spans calls made
     * on the same SpmsTools instance.
     */
    public static final SpmsTools INSTANCE = new SpmsTools();

    public static SpmsTools getInstance() {
        return INSTANCE;
    }

    /**
     * Result Status
     */
    public enum ResultStatus {
        Unknown(0, "Unknown"),
        Success(1, "Success"),
        Error(-1, "Error");

        public final String label;
        public final int code;

        ResultStatus(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * The label returned here is what gets written under "ret_status", for example "Success"
         * or "Error".
         */
        @Override
        public final String toString() {
            return label;
        }
    }

    /**
     * 別スレッドで認証と速度計測を行い、結果をコールバックに渡す
     *
     * @param type     計測のタイプ (コールバックにもそのまま渡す)
     * @param context
     * @param baseUrl  認証先URL
     * @param baseEnv  認証リクエストに付けるパラメータ
     * @param explain  カンマ区切りの計測パラメータ (null可)
     * @param callback
     */
    public final void runMeasure(final int type,
                                 final Context context, final String baseUrl, final String baseEnv, String explain, final MeasureResultCallback callback) {
        // 二重実行を防ぐ
        synchronized (this) {
            // A second call arriving while a measurement runs is answered at once, on the caller's
            // thread and while holding the monitor. The callback is still delivered because
            // running is true at this point.
            if (running) {
                Map<String, String> result = new HashMap<String, String>();
                result.put("api_ver", String.valueOf(getApiVer(this)));
                result.put("ret_status", ResultStatus.Error.toString());
                result.put("ret_reason", RetryError.RetryErrorTypeDupCall.toString());
                result.put("status", String.valueOf(RetryError.RetryErrorTypeDupCall.code));
                invokeCallback(callback, result, type);
                return;
            }
            // Set before the monitor is released, so any caller entering the block afterwards sees
            // the measurement as running.
            running = true;
        }

        try {

            // NOTE 計測は結構時間がかかるので通常の処理とは別のスレッドで行う
            // スレッドオブジェクトのインスタンス化
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // A fresh map for each run. The error paths and the catch block below fill it
                    // in place, so keys already written, such as api_ver, stay in the final
                    // result.
                    Map<String, String> result = new HashMap<>();
                    try {
                        // API Version
                        result.put("api_ver", String.valueOf(getApiVer(SpmsTools.this)));

                        // 認証後に得られる接続キー・ホスト・ポート
                        String mKey = null;
                        String mPort = null;
                        String mHost = null;

                        String[] values = null;

                        // 計測パラメータ (explain で上書き可能)
                        float conditions_1 = 4.0f;
                        float conditions_2 = 4.3f;
                        float conditions_3 = 4.0f;
                        float conditions_4 = 0.01f;
                        float conditions_5 = 0.9f;
                        float conditions_6 = 1.1f;
                        float conditions_7 = 0.8f;
                        float conditions_8 = 1.0f;

                        String url = baseUrl;
                        {
                            // 認証 (POST)
                            HttpRequestBuilder hrb = new HttpRequestBuilder(url, "POST");

                            hrb.params = StringUtils.split(baseEnv);

                            hrb.header("X-Api-Ver", String.valueOf(getApiVer(SpmsTools.this)));
                            hrb.header("User-Agent", getUserAgent());

                            // AuthResult
                            HttpClient hc = new HttpClient();
                            hc.request = hrb.build();
                            // A null request becomes an IllegalArgumentException. The catch block
                            // below then reports it as code 109.
                            if (hc.request == null) {
                                throw new IllegalArgumentException();
                            }
                            String resultText = hc.execute();
                            // No response text from the authentication request is reported as code
                            // 101 and ends the run before any measurement.
                            if (resultText == null) {
                                result.put("ret_status", ResultStatus.Error.toString());
                                result.put("ret_reason", RetryError.RetryErrorTypeAuthApiey.toString());
                                result.put("status", String.valueOf(RetryError.RetryErrorTypeAuthApiey.code));
                                notifyCallback(SpmsTools.this, callback, result, type);
                                return;
                            }
                            // Result
                            // <ip>:<port>/<key>
                            int indexSlash = resultText.indexOf("/");
                            // Splits at the first "/" and then at the first ":" before it. For
                            // example, "h:80/k" gives key "k", host "h" and port "80". A reply
                            // with no "/" or no ":" leaves values null and leads to the 102 error
                            // below.
                            if (indexSlash >= 0) {
                                mKey = resultText.substring(indexSlash + 1);
                                String ipPort = resultText.substring(0, indexSlash);
                                // <port>
                                int indexPort = ipPort.indexOf(":");
                                if (indexPort >= 0) {
                                    mHost = ipPort.substring(0, indexPort);
                                    mPort = ipPort.substring(indexPort + 1);
                                }
                            }
                        }

                        // Any one missing part of the authentication reply stops the run here with
                        // code 102, and the measurement is never called.
                        if (mKey == null || mHost == null || mPort == null) {
                            result.put("ret_status", ResultStatus.Error.toString());
                            result.put("ret_reason", RetryError.RetryErrorTypeConkeyOrHostOrPort.toString());
                            result.put("status", String.valueOf(RetryError.RetryErrorTypeConkeyOrHostOrPort.code));
                            notifyCallback(SpmsTools.this, callback, result, type);
                            return;
                        } else {
                            // explain をカンマ区切りで解析し計測パラメータを上書きする
                            if (explain != null && (values = StringUtils.split(explain, ",")) != null && values.length > 0) {
                                for (int i = 0; i < values.length; i++) {
                                    switch (i) {
                                        case 0:
                                            conditions_1 = StringUtils.toFloat(values[i], conditions_1);
                                            break;
                                        case 1:
                                            conditions_2 = StringUtils.toFloat(values[i], conditions_2);
                                            break;
                                        case 2:
                                            conditions_3 = StringUtils.toFloat(values[i], conditions_3);
                                            break;
                                        case 3:
                                            conditions_4 = StringUtils.toFloat(values[i], conditions_4);
                                            break;
                                        case 4:
                                            conditions_5 = StringUtils.toFloat(values[i], conditions_5);
                                            break;
                                        case 5:
                                            conditions_6 = StringUtils.toFloat(values[i], conditions_6);
                                            break;
                                        case 6:
                                            conditions_7 = StringUtils.toFloat(values[i], conditions_7);
                                            break;
                                        case 7:
                                            conditions_8 = StringUtils.toFloat(values[i], conditions_8);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            // The order of this array matches the positions in explain, and it is
                            // passed unchanged to the measurement routine.
                            float[] prms = {conditions_1, conditions_2, conditions_3, conditions_4, conditions_5, conditions_6, conditions_7, conditions_8};

                            // ネイティブ側がキーと値を交互に書き込むバッファ
                            String[] buf = new String[40];

                            // Pre-filling with "" lets the result loops skip slots the measurement
                            // never wrote, through the isEmpty checks. The 40 slots hold at most
                            // 20 key/value pairs.
                            for (int i = 0; i < buf.length; i++) {
                                buf[i] = "";
                            }

                            // Integer.parseInt throws on a non-numeric port. That exception lands
                            // in the catch block below and is reported as code 109.
                            int ttcount = callNativeMeasure(SpmsTools.this, type, mKey, mHost, Integer.parseInt(mPort),
                                    FloatConverter.convert(context), prms, buf);
                            // A positive count means success. In that case ret_status and
                            // ret_reason are both "Success", and any further keys come only from
                            // the pairs written into buf.
                            if (ttcount > 0) {
                                result.put("ret_status", ResultStatus.Success.toString());
                                result.put("ret_reason", ResultStatus.Success.toString());
                                // Even indexes are keys and odd indexes are their values. A pair
                                // is copied only when both entries are non-empty.
                                for (int i = 0; i < buf.length; i += 2) {
                                    String k = buf[i];
                                    String v = buf[i + 1];
                                    if (k == null || v == null)
                                        continue;
                                    if (k.isEmpty() || v.isEmpty())
                                        continue;
                                    result.put(k, v);
                                }
                            } else {
                                result.put("ret_status", ResultStatus.Error.toString());
                                result.put("ret_reason", ResultStatus.Error.toString());
                                for (int i = 0; i < buf.length; i += 2) {
                                    String k = buf[i];
                                    String v = buf[i + 1];
                                    if (k == null || v == null)
                                        continue;
                                    if (k.isEmpty() || v.isEmpty())
                                        continue;
                                    // The ng_reason value goes under "status" instead of its own
                                    // key. The block after this loop overwrites it unless the
                                    // count is -999, so ng_reason survives only in that case.
                                    if (k.equalsIgnoreCase("ng_reason")) {
                                        result.put("status", v);
                                    } else {
                                        result.put(k, v);
                                    }
                                }
                                // -999 の場合は理由をErrorのままにする
                                if (ttcount != -999) {
                                    // The count is negated to form the code. For example, -105
                                    // gives 105 ("could not open udp") with status "105", and 0
                                    // gives RetryErrorTypeUnkonw with message "不明" and status "0".
                                    RetryError error = RetryError.fromCode(-ttcount);
                                    result.put("ret_reason", error.toString());
                                    result.put("status", String.valueOf(error.code));
                                }
                            }
                            notifyCallback(SpmsTools.this, callback, result, type);
                        }
                    } catch (Exception e) {
                        // Any Exception thrown during the run, including those from the HTTP
                        // helpers, StringUtils or parseInt, is reported as code 109. A failure
                        // while delivering that report is swallowed, so the finally block still
                        // runs.
                        try {
                            result.put("ret_status", ResultStatus.Error.toString());
                            result.put("ret_reason", RetryError.RetryErrorTypeNoReslutData.toString());
                            result.put("status", String.valueOf(RetryError.RetryErrorTypeNoReslutData.code));
                            notifyCallback(SpmsTools.this, callback, result, type);
                        } catch (Exception e1) {
                        }
                    } finally {
                        // Runs after every path, including the early returns, so running is
                        // cleared only after the callback has been invoked. invokeCallback depends
                        // on this order, because it skips delivery once running is false.
                        resetRunning(SpmsTools.this);
                    }
                }

            });

            // スレッドの優先順位の設定
            thread.setPriority(Thread.NORM_PRIORITY + 1);

            // スレッドのクラッシュを抑制させる
            thread.setUncaughtExceptionHandler(new SilentUncaughtHandler());
            // runMeasure returns right after this call, and the result arrives later on the worker
            // thread. Throwables that escape run(), such as Errors not caught as Exception, reach
            // SilentUncaughtHandler and are dropped.
            thread.start();
        } catch (Exception e) {
        }
    }

    /**
     * スレッドのクラッシュを抑制させるためのハンドラ
     *
     */
    public final class SilentUncaughtHandler implements Thread.UncaughtExceptionHandler {

        /**
         * Ignoring the Throwable means the thread ends quietly instead of passing it on to the
         * default uncaught handler.
         */
        @Override
        public final void uncaughtException(Thread thread, Throwable ex) {
            // NOTE 何もしない
        }

    }

    /**
     * Reports the API version sent in the "X-Api-Ver" header and in the "api_ver" result key,
     * taken from whichever implementation nativeLoaded selects.
     */
    public static int getApiVer(SpmsTools self) {
        return nativeLoaded ? self.jniGetApiVer() : SpmsToolsLib.getApiVer();
    }

    /**
     * Same contract for both implementations: the return value decides success (positive) or the
     * error code, and keysAndValues is filled in place with alternating keys and values.
     */
    public static int callNativeMeasure(SpmsTools self, int type, String key, String host, int port, int contextValue, float[] optionParams, String[] keysAndValues) {
        return nativeLoaded ? self.jniStartMeasure(type, key, host, port, contextValue, optionParams, keysAndValues)
                : SpmsToolsLib.startMeasure(type, key, host, port, contextValue, optionParams, keysAndValues);
    }

    /**
     * The value is sent as the User-Agent header of the authentication request.
     */
    public static String getUserAgent() {
        return buildDeviceInfo();
    }

    /**
     * Delegates to invokeCallback, so nothing is delivered once running has been cleared or when
     * callback is null.
     */
    public static void notifyCallback(SpmsTools self, MeasureResultCallback callback, Map result, int type) {
        self.invokeCallback(callback, result, type);
    }

    // 実行中フラグを必ずfalseに変更する
    public static boolean resetRunning(SpmsTools self) {
        // Clearing the flag lets the next runMeasure proceed past its duplicate check. The method
        // always returns false.
        self.running = false;
        return false;
    }

    /**
     * Exceptions thrown by the callback are caught and dropped here. A faulty callback therefore
     * cannot change the result path or skip resetRunning.
     */
    private void invokeCallback(MeasureResultCallback callback, Map<String, String> result, int type) {
        try {
            if (running && callback != null) {
                callback.onResult(result, type);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 計測を開始する。結果はoptsにキーと値の順で書き込まれる
     *
     * @return 正なら成功、0以下ならエラー
     */
    private native int jniStartMeasure(int type, String key, String host, int port, int contextValue, float[] params, String[] opts);

    /**
     * APIバージョンの取得
     *
     * @return
     */
    private native int jniGetApiVer();

    /**
     * Builds a string such as "DEVICE MODEL PRODUCT kernel(INCREMENTAL) SDK" from the
     * android.os.Build fields and the os.version property. A null property is appended as "null"
     * by StringBuilder, and an exception midway returns whatever text was appended up to that
     * point.
     */
    public static String buildDeviceInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append(Build.DEVICE);
            stringBuilder.append(" ");
            stringBuilder.append(Build.MODEL);
            stringBuilder.append(" ");
            stringBuilder.append(Build.PRODUCT);
            stringBuilder.append(" ");
            stringBuilder.append(System.getProperty("os.version"));
            stringBuilder.append("(");
            stringBuilder.append(Build.VERSION.INCREMENTAL);
            stringBuilder.append(")");
            stringBuilder.append(" ");
            stringBuilder.append(Build.VERSION.SDK_INT);
        } catch (Exception e) {
        }
        return stringBuilder.toString();
    }

}
