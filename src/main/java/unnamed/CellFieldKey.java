package unnamed;

/** A column of a measurement row: its name, value type and the schema version it came in. */
public interface CellFieldKey {
    String getName();

    Class getType();

    int getVersion();
}
