package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Collects 5G fields from two telephony sources through a listener on its own handler thread, then
 * reports the best source.
 */
public class FiveGFieldsTask extends BaseMeasurement implements Measurement {
    /**
     * Transient fields are left out of serialization, leaving only networkType and enabled.
     */
    public transient List<TelephonyStateCallback> sources = Arrays.asList(new TelephonyStateCallback[]{new PrimaryFiveGSource(), new SecondaryFiveGSource()});
    public transient TelephonyManager telephonyManager;
    public transient PhoneStateMonitor phoneStateListener;
    public transient HandlerThread handlerThread;
    public transient Handler handler;
    public transient TelephonyStateCallback currentSource;
    public String networkType;
    public boolean enabled;

    @Override
    public void start(Instruction in) {
        StringBuilder sb = new StringBuilder();
        sb.append("perform() called with: instruction = [").append(in).append("]");
        SdkConfig config = ConfigManager.getInstance().config;
        this.enabled = config.isFiveGEnabled();
        this.networkType = config.getNetworkType();
        // When disabled, no thread or listener is started and the result carries an empty state.
        if (!this.enabled) {
            this.currentSource = new EmptyTelephonyState();
        } else {
            this.telephonyManager = TelephonyUtils.INSTANCE.getTelephonyManager(SdkUtils.appContext);
            // Without a TelephonyManager nothing is registered, but collectResult still chooses
            // among the sources.
            if (this.telephonyManager != null) {
                this.handlerThread = new HandlerThread("5G measurement");
                this.handlerThread.start();
                TelephonyManager finalTelephonyManager = this.telephonyManager;
                this.handler = new Handler(this.handlerThread.getLooper());
                // Setup is posted to the handler thread so it runs on that thread's looper.
                this.handler.post(new ListenerSetupRunnable(this, finalTelephonyManager));
            }
        }
    }
    @Override
    public MeasurementType getType() {
        return MeasurementType.FIVE_G_FIELDS;
    }
    @Override
    public Measurement2 getResult() {
        TelephonyStateCallback source;
        finish();
        if (this.enabled) {
            if (this.telephonyManager != null) {
                if (this.handler != null && this.handlerThread.isAlive()) {
                    this.handler.post(new ListenerRunnable(this));
                }

                if (this.handlerThread != null) {
                    this.handlerThread.quitSafely();
                }
            }

            // Keep the source that reported the longest operator value
            source = new EmptyTelephonyState();
            Iterator<TelephonyStateCallback> sourceIter = this.sources.iterator();

            while(sourceIter.hasNext()) {
                TelephonyStateCallback s = sourceIter.next();
                int operatorLen = s.getOperator().length();
                // >= lets a later source win ties, so equal lengths keep the secondary source.
                // getOperator must not return null.
                if (operatorLen >= source.getOperator().length()) {
                    source = s;
                }
            }
            this.currentSource = source;
        }
        // When disabled, this is the empty state set in perform.
        source = this.currentSource;
        return new FiveGFieldsResult(source);
    }
    @Override
    public int getIntervalMs() {
        return 0;
    }
    /**
     * Forwards each callback to every source along with the configured networkType, so all sources
     * see the same events.
     */
    public class PhoneStateMonitor extends PhoneStateListener {
        @Override
        public void onServiceStateChanged(ServiceState state) {
            for (TelephonyStateCallback source : sources) {
                source.onServiceStateChanged(state, networkType);
            }
        }
        @Override
        public void onSignalStrengthsChanged(SignalStrength str) {
            for (TelephonyStateCallback source : sources) {
                source.onSignalStrengthChanged(str);
            }
        }
    }
}
