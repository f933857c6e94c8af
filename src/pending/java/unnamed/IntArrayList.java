/*
 * Growable list of primitive ints that implements List<Integer> over a raw array plus a separate
 * size, with array.length as the capacity. Each mutator checks mutability first. EMPTY_LIST is
 * frozen in the static block so it can be shared. Insertions and removals bump modCount, while set
 * does not.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * An {@link Internal.IntList} backed by an {@code int[]}.
 */
public final class IntArrayList extends AbstractProtoList<Integer> implements Internal.IntList, RandomAccess {

    private static final int DEFAULT_CAPACITY = 10;
    /**
     * Shared frozen instance with capacity 10 and size 0.
     */
    public static final IntArrayList EMPTY_LIST = new IntArrayList(new int[DEFAULT_CAPACITY], 0);
    public int[] array;
    public int size;

    static {
        EMPTY_LIST.isMutable = false;
    }

    /**
     * Constructs an IntArrayList with default capacity.
     */
    public IntArrayList() {
        this(new int[DEFAULT_CAPACITY], 0);
    }

    public IntArrayList(int[] array, int length) {
        this.array = array;
        size = length;
    }

    @Override
    public Internal.IntList mutableCopyWithCapacity(int capacity) {
        // A capacity below size is rejected. The copy keeps the first size elements, and any extra
        // slots are zero.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList(Arrays.copyOf(array, capacity), size);
    }

    @Override
    public void add(int index, Integer element) {
        // Unboxing throws NullPointerException for a null element before the mutability check
        // runs.
        int value = element;
        ensureIsMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }

        // index may equal size, which appends; while spare capacity remains, the tail shifts up in
        // place.
        if (size < array.length) {
            // Shift the following elements one place up
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            int length = ProtoHelper.scaleAndOffset(size, 3, 2, 1);
            int[] newArray = new int[length];

            // Copy the elements into the newly sized array, leaving a gap at index
            System.arraycopy(array, 0, newArray, 0, index);
            // Growing copies the head and the tail around a one-slot gap, so reallocation and
            // insertion happen in a single pass.
            System.arraycopy(array, index, newArray, index + 1, size - index);
            array = newArray;
        }

        array[index] = value;
        size++;
        modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends Integer> collection) {
        ensureIsMutable();

        if (collection == null) {
            throw new NullPointerException();
        }

        // We specialize when adding another IntArrayList to avoid boxing elements.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }

        IntArrayList list = (IntArrayList) collection;
        if (list.size == 0) {
            return false;
        }

        // Guards against int overflow of size plus list.size. For example, size =
        // Integer.MAX_VALUE - 5 and list.size = 10 give overflow 5, which is less than 10, so an
        // error is thrown instead of size wrapping negative.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        if (newSize > array.length) {
            // Grows to exactly newSize with no spare room, so the next single add reallocates.
            array = Arrays.copyOf(array, newSize);
        }

        System.arraycopy(list.array, 0, array, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
    }

    public final String makeOutOfBoundsMessage(int index) {
        return ProtoHelper.newBuilderStringIntString("Index:", index, ", Size:").append(size).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntArrayList)) {
            return super.equals(o);
        }

        IntArrayList other = (IntArrayList) o;
        if (size != other.size) {
            return false;
        }

        // Compares only the first size slots; spare capacity is ignored.
        int[] arr = other.array;
        for (int i = 0; i < size; i++) {
            if (array[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Integer get(int index) {
        checkIndex(index);
        return array[index];
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            // Uses the List.hashCode formula with each int as its own hash, so it agrees with
            // equal lists of other types.
            result = 31 * result + array[i];
        }
        return result;
    }

    @Override
    public boolean remove(Object o) {
        ensureIsMutable();
        for (int i = 0; i < size; i++) {
            // Each int is boxed for the comparison, so only an Integer argument can match; for
            // example, remove(3L) returns false. Only the first match is removed. A call with an
            // int literal chooses remove(int index) instead.
            if (o.equals(array[i])) {
                System.arraycopy(array, i + 1, array, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public Integer set(int index, Integer element) {
        int value = element;
        ensureIsMutable();
        checkIndex(index);
        // set leaves modCount unchanged because the structure does not change.
        int previousValue = array[index];
        array[index] = value;
        return previousValue;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Integer remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        int value = array[index];
        // Shifts the tail down by one; the old last value stays in the slot just past the new
        // size.
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        size--;
        modCount++;
        return value;
    }

}
