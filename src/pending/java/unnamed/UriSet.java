/*
 * Keeps (Uri, flag) entries in a HashSet and compares sets by their contents. getUris returns the
 * backing set itself, so changes made through it change this object and its hash code.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * A Set that stores a collection of {@link UriEntry}.
 */
public final class UriSet {
    public final Set<UriEntry> uris = new HashSet<>();

    public Set<UriEntry> getUris() {
        return uris;
    }

    public int getSize() {
        return uris.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        UriSet uriSet = (UriSet) obj;
        return uris.equals(uriSet.uris);
    }

    @Override
    public int hashCode() {
        return uris.hashCode();
    }

    /**
     * Type struct for storing URI and flags.
     */
    public static final class UriEntry {
        public final Uri uri;
        public final boolean flag;

        public UriEntry(Uri uri, boolean flag) {
            this.uri = uri;
            this.flag = flag;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean getFlag() {
            return flag;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            UriEntry uriEntry = (UriEntry) obj;
            // Both parts must match, so the same Uri with true and with false gives two entries; a
            // null uri throws NullPointerException.
            return flag == uriEntry.flag && uri.equals(uriEntry.uri);
        }

        @Override
        public int hashCode() {
            // Built from the same two parts as equals, so equal entries hash alike.
            int result = uri.hashCode();
            result = 31 * result + (flag ? 1 : 0);
            return result;
        }
    }
}
