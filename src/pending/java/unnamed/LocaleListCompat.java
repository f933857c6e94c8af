/*
 * Wraps a LocaleListImpl and passes equals, hashCode and toString through to it. forLocales picks
 * the platform LocaleList-backed impl on API 24 and above, and LocaleListBaseImpl below that.
 * forLanguageTag builds a Locale by splitting on a hyphen or an underscore.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {

    public LocaleListImpl impl;

    public LocaleListCompat(LocaleListImpl impl) {
        this.impl = impl;
    }

    public static LocaleListCompat forLocaleList(LocaleList platformLocaleList) {
        return new LocaleListCompat(new LocaleListPlatformImpl(platformLocaleList));
    }

    @Override
    public boolean equals(Object o) {
        // Two lists are equal only if both are LocaleListCompat and their impls are equal.
        return o instanceof LocaleListCompat && impl.equals(((LocaleListCompat) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    @Override
    public String toString() {
        return impl.toString();
    }

    public static Locale forLanguageTag(String languageTag) {
        String[] tags;
        // Hyphen is checked before underscore, so "en-US_x" splits on "-" only and gives
        // Locale("en", "US_x").
        if(languageTag.contains("-")) {
            // The -1 limit keeps trailing empty parts: "en-" gives ["en", ""], which becomes
            // Locale("en", ""). Parts after the third are dropped: "a-b-c-d" gives Locale("a",
            // "b", "c").
            tags = languageTag.split("-", -1);
            if(tags.length > 2) {
                return new Locale(tags[0], tags[1], tags[2]);
            } else if(tags.length > 1) {
                return new Locale(tags[0], tags[1]);
            } else if(tags.length == 1) {
                return new Locale(tags[0]);
            }
        } else if(languageTag.contains("_")) {
            tags = languageTag.split("_", -1);
            if(tags.length > 2) {
                return new Locale(tags[0], tags[1], tags[2]);
            } else if(tags.length > 1) {
                return new Locale(tags[0], tags[1]);
            } else if(tags.length == 1) {
                return new Locale(tags[0]);
            }
        } else {
            // A tag with neither separator becomes a language-only Locale.
            return new Locale(languageTag);
        }
        throw new IllegalArgumentException(StringUtil.concat("Can not parse language tag: [", languageTag, "]"));
    }

    public static LocaleListCompat forLocales(Locale... locales) {
        // android.os.LocaleList exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            return forLocaleList(new LocaleList(locales));
        } else {
            return new LocaleListCompat(new LocaleListBaseImpl(locales));
        }
    }

    static {
        // Builds an empty list once when the class is loaded.
        forLocales();
    }
}
