package unnamed;

/**
 * The kinds of measurement. The first twelve ordinals are fixed: uploads pick their endpoint by
 * ordinal (1 core, 2 report, 3 speed, 4-7 video, 8 udp, 11 daily).
 */
public enum MeasurementType implements Measurement, ListenerMeasurement {
    EMPTY,
    CORE,
    CORE_X_REPORT,
    CORE_X_SPEED,
    CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST,
    CORE_X_RALTATIA_EXOPLAYER_VIDEOTEST,
    CORE_X_FACEBOOK_EXOPLAYER_VIDEOTEST,
    CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST,
    CORE_X_UDP,
    SPEED,
    UDP,
    DAILY,
    BATTERY,
    CALL_IN_OUT,
    CALL_PARAMETERS,
    CELL_SCAN,
    CHECK_BATTERY_LEVEL,
    CHECK_HAS_RECENT_LOCATION,
    CHECK_INTENSIVE_DATA_TRANSFER,
    CURRENT_WIFI,
    DATA_USAGE,
    DEVICE_ON_OFF,
    FIVE_G_FIELDS,
    PERMISSION_MEASUREMENT,
    POWER_ON_OFF,
    PRESSURE,
    PROXIMITY,
    SCREEN_ON_OFF,
    SERVICE_STATE,
    SIGNIFICANT_MOTION,
    STEP_OCCURRED,
    SYSTEM_STATUS,
    TEMPERATURE,
    TIME,
    WIFI_CONNECTED,
    WIFI_ON_OFF,
    LOCATION;

    private static final java.util.Map<MeasurementType, MeasurementSource> SOURCES = new java.util.EnumMap<>(MeasurementType.class);

    /**
     * The class that measures this type; types that no routine or event check of the SDK runs
     * measure nothing here.
     */
    public Class<? extends MeasurementSource> getMeasurementClass() {
        switch (this) {
            case CORE:
                return CellRoutine.class;
            case CORE_X_SPEED:
                return SpeedTestMeasurement.class;
            case CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST:
            case CORE_X_RALTATIA_EXOPLAYER_VIDEOTEST:
            case CORE_X_FACEBOOK_EXOPLAYER_VIDEOTEST:
            case CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST:
                return VideoDataSource.class;
            case CORE_X_UDP:
                return UdpRoutine.class;
            case SPEED:
                return SpeedTestController.class;
            case UDP:
                return UdpTestTask.class;
            case BATTERY:
            case CHECK_BATTERY_LEVEL:
                return BatteryInstruction.class;
            case CALL_IN_OUT:
                return CallStateCollector.class;
            case CURRENT_WIFI:
                return WifiDataSource.class;
            case SYSTEM_STATUS:
                return SystemStatusCollector.class;
            case TIME:
                return TimeInstruction.class;
            case PRESSURE:
                return PressureInstruction.class;
            case PROXIMITY:
                return ProximityMeasurement.class;
            case TEMPERATURE:
                return TemperatureSensor.class;
            case CHECK_HAS_RECENT_LOCATION:
                return RecentLocationCheck.class;
            case CHECK_INTENSIVE_DATA_TRANSFER:
                return IntensiveDataTransferCheck.class;
            case DEVICE_ON_OFF:
                return DeviceOnOffSource.class;
            case POWER_ON_OFF:
                return PowerStateCollector.class;
            case SCREEN_ON_OFF:
                return ScreenOnOffTask.class;
            case WIFI_CONNECTED:
                return WifiConnectionCollector.class;
            case WIFI_ON_OFF:
                return WifiStateCollector.class;
            case LOCATION:
                return LocationMeasurement.class;
            case SERVICE_STATE:
                return ServiceStateCollector.class;
            default:
                return NoOpInstruction.class;
        }
    }

    /** A video type's test tells this listener when it is over. */
    public void setUdpTracker(VideoTestListener tracker) {
        ((VideoDataSource) getSource()).udpTracker = tracker;
    }

    /** The shared instance that measures this type. */
    public Object getMeasurementInstance() {
        return getSource();
    }

    public MeasurementSource getSource() {
        synchronized (SOURCES) {
            MeasurementSource source = SOURCES.get(this);
            if (source == null) {
                try {
                    source = getMeasurementClass().getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                SOURCES.put(this, source);
            }
            return source;
        }
    }

    @Override
    public void start(Instruction instruction) {
        ((Measurement) getSource()).start(instruction);
    }

    @Override
    public Measurement2 getResult() {
        return ((Measurement) getSource()).getResult();
    }

    @Override
    public void setListener(Instruction listener) {
        getSource().setListener(listener);
    }

    @Override
    public MeasurementType getType() {
        return this;
    }

    /** The monitors of a type whose measurement listens continuously; none for the others. */
    @Override
    public java.util.Collection<? extends ContinuousMonitor> getMonitors() {
        MeasurementSource source = getSource();
        return source instanceof ListenerMeasurement
                ? ((ListenerMeasurement) source).getMonitors() : java.util.Collections.<ContinuousMonitor>emptySet();
    }

    @Override
    public int getIntervalMs() {
        return getSource().getIntervalMs();
    }
}
