/*
 * Holds a non-null name as a value object. Equality, hash code and string form all depend only on
 * that name, so two instances with equal names are interchangeable, including as map keys.
 */
package unnamed;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        Encoding that = (Encoding) o;
        return this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        // XOR with the fixed seed keeps equal names on equal hashes, which equals requires.
        h ^= name.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return new StringBuilder("Encoding{")
                .append("name=\"")
                .append(name)
                .append("\"}")
                .toString();
    }
}
