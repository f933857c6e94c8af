package unnamed;

/** Where a video test writes its data. */
public interface DataSink {
}
