package unnamed;

/** Marker for measurements that hand their result to other measurements. */
public interface ResultProvider {
}
