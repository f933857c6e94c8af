package unnamed;

/** The columns that name a result row: the result's name and the routine it came from. */
public enum ColumnKind implements CellFieldKey {
    name(String.class), schedule(String.class);

    public final Class type;

    ColumnKind(Class type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public Class getType() {
        return type;
    }

    @Override
    public int getVersion() {
        return 3052000;
    }
}
