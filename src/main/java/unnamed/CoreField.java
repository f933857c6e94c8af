package unnamed;

/** Fields of the core record that are also sent with the config request. */
public enum CoreField implements CellFieldKey {
    DC_VRS_CODE, CLIENT_VRS_CODE, ANDROID_SDK, CONFIG_HASH;

    @Override
    public String getName() {
        return name();
    }

    @Override
    public Class getType() {
        return Integer.class;
    }

    @Override
    public int getVersion() {
        return 3052000;
    }
}
