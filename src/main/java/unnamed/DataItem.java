package unnamed;

/** Marker for plain data items. */
public interface DataItem {
}
