/*
 * Checks whether a recent location fix arrives within a short window. start picks a location
 * source, the fused provider when the config asks for it and the Google tracker otherwise,
 * registers this object on it and blocks for up to three seconds on a latch. The source calls
 * onLocation, which opens the latch once a fix is within the configured maximum age. Afterwards
 * start unregisters and clears running, and getResult returns the stored RecentLocationCondition,
 * creating it if needed.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.location.LocationServices;
import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecentLocationCheck extends BaseMeasurement
        implements Measurement, TimedLocationListener {

    /**
     * Each start run creates a new latch with a count of one, so a single accepted fix in
     * onLocation ends that run's wait.
     */
    public transient CountDownLatch locationLatch;

    public RecentLocationCondition measurementResult;
    public AtomicBoolean running = new AtomicBoolean(false);

    public transient Loggable environment;

    public RecentLocationCheck() {
        // Kept for onLocation, which casts it to ConfigWrapper to read the maximum location age.
        environment = ConfigManager.getInstance().config;
    }

    @Override
    public int getIntervalMs() {
        // 3000 ms equals the three-second wait in start.
        return 3000;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.CHECK_HAS_RECENT_LOCATION;
    }

    @Override
    public Measurement2 getResult() {
        finish();
        RecentLocationCondition result = getMeasurementResult();
        String message = "retrieveResult() returned: " + result;
        return result;
    }

    /**
     * Creates the condition on the first call and then keeps returning that stored object, with
     * synchronization so that two threads cannot both create it.
     */
    public final synchronized RecentLocationCondition getMeasurementResult() {
        if (measurementResult == null) {
            measurementResult = new RecentLocationCondition();
        }

        String message = "getMeasurementResult() returned: " + measurementResult;
        return measurementResult;
    }

    @Override
    public synchronized void start(Instruction instruction) {
        String message = "perform() called with: instruction = [" + instruction + "] From thread: "
                + Thread.currentThread().getId() + " Ref: [" + this + "]";

        // If running is already set, the call returns without registering a listener or waiting.
        if (!running.get()) {
            running.set(true);
            locationLatch = new CountDownLatch(1);

            ConfigWrapper configWrapper = ConfigManager.getInstance().config;

            TimedLocationSource tracker;
            if (configWrapper.useFusedLocation()) {
                Context context = AppContext.context;
                AppSettings appSettings = AppSettings.Holder.INSTANCE;
                PermissionChecker permissionChecker = PermissionChecker.Holder.INSTANCE;
                FusedLocationProvider provider = FusedLocationProvider.InstanceHolder.instance;
                tracker = provider;
                // Set up the fused provider the first time it is used
                if (provider.fusedClient == null) {
                    // These fields are set only while fusedClient is still null, so later start
                    // calls reuse the provider as it was first configured.
                    provider.permissions = permissionChecker;
                    provider.fusedClient = LocationServices.getFusedLocationProviderClient(context);
                    provider.settingsClient = LocationServices.getSettingsClient(context);
                    provider.locationStore = appSettings;
                    provider.config = configWrapper;
                    provider.lastLocation = appSettings.getLastLocation();
                    provider.locationCallback = new FusedLocationCallback(provider);
                }
            } else {
                tracker = GoogleLocationTracker.SingletonHolder.INSTANCE;
            }

            // Registered before the wait so that fixes arriving during it reach onLocation.
            tracker.addListener(this);

            try {
                // Ends on the first recent fix or after three seconds. The timeout result is not
                // checked and an interrupt is caught with its status restored, so every path
                // reaches the cleanup below.
                locationLatch.await(3L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            // Removed once the wait ends, so fixes that come later no longer touch this object's
            // latch.
            tracker.removeListener(this);
            // Cleared last, which lets the next start call register and wait again.
            running.set(false);
        }
    }

    @Override
    public void onLocation(TimeFixedLocation location) {
        String message = "onLocationChanged() called with: location = [" + location + "] From thread: "
                + Thread.currentThread().getId() + " Ref: [" + this + "]";

        // Only a fix that isLocationRecent accepts counts; an older fix leaves the latch closed,
        // and the wait runs to its three-second limit.
        if (AppContext.isLocationRecent(location, ((ConfigWrapper) environment).getLocationMaxAge())) {
            locationLatch.countDown();
        }
    }
}
