package unnamed;

/** A column of a measurement row. */
public interface CellFieldKey {
    String getName();
}
