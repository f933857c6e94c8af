package unnamed;

/** A measurement: start runs it for an instruction, getResult reads what it measured. */
public interface Measurement extends MeasurementSource {
    void start(Instruction instruction);

    Measurement2 getResult();
}
