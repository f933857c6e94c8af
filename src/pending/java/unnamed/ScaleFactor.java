/*
 * Immutable set of positive horizontal and vertical scale factors plus a boolean flag, with
 * IDENTITY as the 1:1 value and the flag off. The constructor checks both scales and precomputes
 * the horizontal scale in thousandths.
 */
package unnamed;

public final class ScaleFactor {
    public static final ScaleFactor IDENTITY = new ScaleFactor(1.0f, 1.0f, false);

    public final int scaleXPerMille;
    public final float scaleX;
    public final float scaleY;
    public final boolean flag;

    public ScaleFactor(float scaleX, float scaleY, boolean flag) {
        // NaN fails the comparison, just as zero and negative values do.
        Checks.checkArgument(scaleX > 0.0f);
        Checks.checkArgument(scaleY > 0.0f);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.flag = flag;
        // Rounded to the nearest whole thousandth. For example, 0.75f gives 750.
        this.scaleXPerMille = Math.round(scaleX * 1000.0f);
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || ScaleFactor.class != obj.getClass()) {
            return false;
        }
        ScaleFactor scaleFactor = (ScaleFactor) obj;
        // Floats are compared exactly and the derived per-mille field is not compared. hashCode
        // uses the raw bits of the same three fields.
        if (this.scaleX != scaleFactor.scaleX || this.scaleY != scaleFactor.scaleY || this.flag != scaleFactor.flag) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return ((((Float.floatToRawIntBits(this.scaleX) + 527) * 31) + Float.floatToRawIntBits(this.scaleY)) * 31) + (this.flag ? 1 : 0);
    }
}
