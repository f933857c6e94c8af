/*
 * Wraps an AdSize from the mobile ads library and passes equals, hashCode and toString through to
 * it, so two wrappers are equal whenever their AdSize values are. The constants are fixed width
 * and height pairs, and the int constructor builds a new AdSize from the two numbers it is given,
 * including the -1 and -2 of AUTO_SIZE.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdSizeCompat {
    public static final AdSizeCompat AUTO_SIZE = new AdSizeCompat(-1, -2);
    public static final AdSizeCompat BANNER = new AdSizeCompat(320, 50);
    public static final AdSizeCompat LARGE_BANNER = new AdSizeCompat(468, 60);
    public static final AdSizeCompat LEADERBOARD = new AdSizeCompat(728, 90);
    public static final AdSizeCompat MEDIUM_RECTANGLE = new AdSizeCompat(300, 250);
    public static final AdSizeCompat WIDE_SKYSCRAPER = new AdSizeCompat(160, 600);
    public final AdSize adSize;

    public AdSizeCompat(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSizeCompat(int width, int height) {
        this(new AdSize(width, height));
    }

    public final boolean equals(Object other) {
        if (!(other instanceof AdSizeCompat)) {
            return false;
        }
        return this.adSize.equals(((AdSizeCompat) other).adSize);
    }

    public final int hashCode() {
        return this.adSize.hashCode();
    }

    public final String toString() {
        return this.adSize.toString();
    }
}
