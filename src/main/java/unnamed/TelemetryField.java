/*
 * Enum of telemetry keys, each pairing a version number with the Java type of its value and giving
 * its constant name as its key name through CellFieldKey.
 */
package unnamed;

public enum TelemetryField implements CellFieldKey
{
    TIME(4016, Long.class),
    NETWORK_TYPE(4016, String.class),
    NETWORK_TYPE_INT(4036, String.class),
    SS_STATE(4036, Integer.class),
    SS_ROAMING(4036, Integer.class),
    SAMPLES(4016, Long.class);

    public final Class type;
    public final int version;

    TelemetryField(int version, Class type)
    {
        this.type = type;
        this.version = version;
    }

    @Override
    public int getVersion()
    {
        return version;
    }

    @Override
    public String getName()
    {
        return name();
    }

    @Override
    public Class getType()
    {
        return type;
    }
}
