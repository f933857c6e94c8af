/*
 * Implements a growable list of primitive floats: b is the backing array and c counts its live
 * elements, so the slots from c up to b.length are spare. Boxed List calls convert to and from
 * Float and share b and c with the primitive insert a(int, float). Structural changes call c()
 * first and bump modCount, while set calls c() but leaves modCount alone. Index checks go through
 * b(int), which builds its message with c(int).
 */
package com.google.vr.sdk.deps;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

import unnamed.ProtoHelper;

public final class ea extends db implements el, fx, RandomAccess {
    public float[] b;
    public int c;

    /**
     * Uses the given array directly as b; length must not exceed array.length, because later
     * writes index b up to c.
     */
    public ea(float[] array, int length) {
        this.b = array;
        this.c = length;
    }

    static {
        ea emptyList = new ea(new float[10], 0);
        emptyList.a = false;
    }

    public ea() {
        this.b = new float[10];
        this.c = 0;
    }

    @Override
    public final void add(int location, Object object) {
        a(location, ((Float) object).floatValue());
    }

    @Override
    public final boolean addAll(Collection collection) {
        c();
        ef.a(collection);
        if (!(collection instanceof ea)) {
            return super.addAll(collection);
        }
        ea list = (ea) collection;
        int otherSize = list.c;
        if (otherSize == 0) {
            return false;
        }
        int intSize = this.c;
        // Rejects a combined size past Integer.MAX_VALUE before adding, so newSize cannot wrap
        // negative.
        if ((Integer.MAX_VALUE - intSize) < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = intSize + otherSize;
        // Grows to exactly newSize: with 8 of 10 slots used and 5 more to add, b is copied to
        // length 13.
        if (newSize > this.b.length) {
            this.b = Arrays.copyOf(this.b, newSize);
        }
        System.arraycopy(list.b, 0, this.b, this.c, list.c);
        this.c = newSize;
        this.modCount++;
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ea)) {
            return super.equals(object);
        }
        ea list = (ea) object;
        if (this.c != list.c) {
            return false;
        }
        float[] args = list.b;
        for (int i = 0; i < this.c; i++) {
            // Comparing bit patterns makes NaN equal NaN and 0.0 differ from -0.0, which matches
            // Float.equals and so the hashCode below.
            if (Float.floatToIntBits(this.b[i]) != Float.floatToIntBits(args[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        b(index);
        return Float.valueOf(this.b[index]);
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < this.c; i++) {
            result = (result * 31) + Float.valueOf(this.b[i]).hashCode();
        }
        return result;
    }

    @Override
    public final boolean remove(Object object) {
        c();
        for (int i = 0; i < this.c; i++) {
            // b[i] is boxed to Float here, so only a Float argument can match, and only the first
            // match is removed.
            if (object.equals(this.b[i])) {
                System.arraycopy(this.b, i + 1, this.b, i, this.c - i - 1);
                this.c--;
                this.modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object remove(int index) {
        c();
        b(index);
        float value = this.b[index];
        int length = this.c;
        // Removing the last element needs no shift; c-- alone drops it.
        if (index < length - 1) {
            System.arraycopy(this.b, index + 1, this.b, index, length - index - 1);
        }
        this.c--;
        this.modCount++;
        return Float.valueOf(value);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        c();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // Moves the tail down over the removed span: with size 6, removing [1, 3) copies 3
        // elements from index 3 to index 1 and leaves size 4.
        System.arraycopy(this.b, toIndex, this.b, fromIndex, this.c - toIndex);
        this.c -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public final Object set(int index, Object object) {
        // Unboxing happens before the checks, so a non-Float value fails with ClassCastException
        // even when the index is out of range.
        float floatValue = ((Float) object).floatValue();
        c();
        b(index);
        float f = this.b[index];
        this.b[index] = floatValue;
        return Float.valueOf(f);
    }

    @Override
    public final int size() {
        return this.c;
    }

    public final void a(int index, float element) {
        c();
        // index may equal c, which appends.
        if (index < 0 || index > this.c) {
            throw new IndexOutOfBoundsException(c(index));
        }
        if (this.c < this.b.length) {
            System.arraycopy(this.b, index, this.b, index + 1, this.c - index);
        } else {
            // When full, a larger array sized by ProtoHelper.scaleAndOffset is filled in two
            // copies around index, which leaves the gap for the new element without a separate
            // shift.
            float[] newArray = new float[ProtoHelper.scaleAndOffset(this.c, 3, 2, 1)];
            System.arraycopy(this.b, 0, newArray, 0, index);
            System.arraycopy(this.b, index, newArray, index + 1, this.c - index);
            this.b = newArray;
        }
        this.b[index] = element;
        this.c++;
        this.modCount++;
    }

    public final String c(int index) {
        return ProtoHelper.concat(35, "Index:", index, ", Size:", this.c);
    }

    public final void b(int index) {
        if (index < 0 || index >= this.c) {
            throw new IndexOutOfBoundsException(c(index));
        }
    }

    @Override
    public final ep a(int capacity) {
        // Returns a copy whose array has length capacity and the same size c; the original list is
        // left unchanged.
        if (capacity < this.c) {
            throw new IllegalArgumentException();
        }
        int newLength = capacity;
        return new ea(Arrays.copyOf(this.b, newLength), this.c);
    }
}
