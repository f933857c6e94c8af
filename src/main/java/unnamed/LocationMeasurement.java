package unnamed;

import android.content.ContentValues;

import com.raltatia.datacollection.measurements.base.TimeFixedLocation;

/**
 * The location routine's measurement, and the location result attached to other results: the
 * last known location of the SDK's location tracker.
 */
public class LocationMeasurement implements MeasurementSource, TaskQueue, Measurement2 {
    public transient TimeFixedLocation location;
    public transient LocationMeasurement lastResult;
    public transient MeasurementTask pendingTask;

    public TimedLocationSource tracker() {
        ConfigWrapper config = ConfigManager.getInstance().config;
        if (config.useFusedLocation() && FusedLocationProvider.InstanceHolder.instance.fusedClient != null) {
            return FusedLocationProvider.InstanceHolder.instance;
        }
        return GoogleLocationTracker.SingletonHolder.INSTANCE;
    }

    public void start(Instruction instruction) {
        TimeFixedLocation known = tracker().getLocation();
        location = known != null ? known : AppSettings.Holder.INSTANCE.getLastLocation();
    }

    public void stop() {
        lastResult = location == null ? null : this;
    }

    @Override
    public synchronized void enqueue(MeasurementTask task) {
        pendingTask = task;
    }

    @Override
    public void setListener(Instruction listener) {
        MeasurementTask task;
        synchronized (this) {
            task = pendingTask;
            pendingTask = null;
        }
        if (task != null) {
            start(listener);
            stop();
        }
    }

    public LocationMeasurement getData() {
        return this;
    }

    public TimeFixedLocation getLocation() {
        return location;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.LOCATION;
    }

    @Override
    public int getIntervalMs() {
        return 0;
    }

    @Override
    public ContentValues fillValues(ContentValues values) {
        if (location != null) {
            values.put(MeasurementFields.Field.LATITUDE.name(), location.latitude);
            values.put(MeasurementFields.Field.LONGITUDE.name(), location.longitude);
            values.put(MeasurementFields.Field.LOCATION_TIME.name(), location.time);
        }
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}
