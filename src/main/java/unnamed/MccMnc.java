package unnamed;

/** Mobile country and network code. */
public class MccMnc {
    public final int mcc;
    public final int mnc;

    public MccMnc(int mcc, int mnc) {
        this.mcc = mcc;
        this.mnc = mnc;
    }
}
