package unnamed;

/** An instruction for a video test: the test to run and the log of its events. */
public class VideoInstruction extends Instruction {
    public VideoTestConfig test;
    public EventRecorder eventSink = new EventRecorder();

    public VideoInstruction(Instruction instruction) {
        super(instruction);
        if (instruction instanceof VideoInstruction) {
            this.test = ((VideoInstruction) instruction).test;
        }
    }

    public VideoInstruction(MeasurementType type, boolean save, VideoTestConfig test, Object extra) {
        super(null, type, save);
        this.test = test;
    }
}
