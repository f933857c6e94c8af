package unnamed;

/** The columns that name a video row. */
public enum VideoColumn implements CellFieldKey {
    name(String.class), schedule(String.class), VIDEO_TEST_NAME(String.class), VIDEO_URL(String.class), VIDEO_FORMAT(String.class);

    public final Class type;

    VideoColumn(Class type) {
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
