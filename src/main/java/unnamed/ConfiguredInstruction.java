package unnamed;

/** An instruction for a measurement chosen by the config. */
public class ConfiguredInstruction extends Instruction {
    public final VideoTestConfig config;
    public final Object extra;

    public ConfiguredInstruction(MeasurementSource measurement, boolean save, VideoTestConfig config, Object extra) {
        super(null, measurement, save);
        this.config = config;
        this.extra = extra;
    }
}
