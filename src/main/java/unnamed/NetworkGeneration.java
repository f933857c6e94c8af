package unnamed;

/** Mobile network generation of a TelephonyManager network type. */
public enum NetworkGeneration {
    UNKNOWN, TWO_G, THREE_G, THREE_POINT5_G, FOUR_G, FIVE_G
}
