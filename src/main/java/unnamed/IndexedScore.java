package unnamed;

public final class IndexedScore {

    public final int index;
    public final float score;

    public IndexedScore(final int index,
                        final float score) {
        super();
        this.index = index;
        this.score = score;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (object == null ||
                IndexedScore.class != object.getClass()) {
            return false;
        }

        final IndexedScore is = (IndexedScore) object;
        // Float.compare makes NaN equal to NaN and treats 0.0f and -0.0f as different.
        // floatToIntBits in hashCode follows the same rules.
        return (this.index == is.index &&
                Float.compare(is.score, this.score) == 0);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + this.index;
        result = 31 * result + Float.floatToIntBits(this.score);
        return result;
    }
}
