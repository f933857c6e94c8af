/*
 * Reusable typed value buffers, kept in a shared pool keyed by capacity. obtain reuses the
 * smallest pooled instance that is large enough, or builds a new one, and sets its key and count.
 * Callers fill slots 1 to count through the put methods, setCallback replays the filled slots into
 * another visitor, and release returns the instance to the pool. Slots start at index 1, so each
 * array has capacity + 1 entries. The pool is guarded by synchronizing on the map itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PooledValues implements ResultCallback2, ValueVisitor {

    public static final TreeMap<Integer, PooledValues> pool = new TreeMap<>();
    public final int capacity;
    public final int[] types;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] blobValues;
    public volatile String key;
    public int count;

    public PooledValues(int capacity) {
        this.capacity = capacity;
        int length = capacity + 1;
        this.types = new int[length];
        this.longValues = new long[length];
        this.doubleValues = new double[length];
        this.stringValues = new String[length];
        this.blobValues = new byte[length][];
    }

    public static PooledValues obtain(String key, int capacity) {
        synchronized (pool) {
            // ceilingEntry picks the smallest pooled capacity that is at least the request. For
            // example, with capacities 4 and 16 pooled, a request for 5 takes the 16-slot instance
            // and sets count to 5, so setCallback visits only slots 1 to 5.
            Map.Entry<Integer, PooledValues> poolEntry = pool.ceilingEntry(capacity);
            if (poolEntry != null) {
                pool.remove(poolEntry.getKey());
                PooledValues pooledValues = poolEntry.getValue();
                pooledValues.key = key;
                pooledValues.count = capacity;
                return pooledValues;
            }
        }
        PooledValues pooledValues = new PooledValues(capacity);
        pooledValues.key = key;
        pooledValues.count = capacity;
        return pooledValues;
    }

    public void release() {
        synchronized (pool) {
            // The pool is keyed by capacity, so releasing a second instance with the same capacity
            // replaces the first one in the pool.
            pool.put(capacity, this);
            // Once the pool holds more than 15 entries, it is trimmed from the largest capacity
            // downward until 10 remain. For example, 16 entries give a counter of 6, so the six
            // largest are removed.
            int pruneSize = 10;
            int maxSize = 15;
            if (pool.size() > maxSize) {
                int counter = pool.size() - pruneSize;
                for (Iterator<Integer> iterator = pool.descendingKeySet().iterator(); iterator.hasNext(); counter--) {
                    if (counter <= 0) {
                        return;
                    }
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void putNull(int index) {
        types[index] = 1;
    }

    @Override
    public String getLabel() {
        return key;
    }

    @Override
    public void setCallback(ValueVisitor visitor) {
        // value types: 1 null, 2 long, 3 double, 4 string, 5 blob
        for (int i = 1; i <= count; i++) {
            // A slot whose type is 0, meaning it was never written, matches no case and is
            // skipped.
            switch (types[i]) {
                case 1:
                    visitor.putNull(i);
                    break;
                case 2:
                    visitor.putLong(i, longValues[i]);
                    break;
                case 3:
                    visitor.putDouble(i, doubleValues[i]);
                    break;
                case 4:
                    visitor.putString(i, stringValues[i]);
                    break;
                case 5:
                    visitor.putBlob(i, blobValues[i]);
                    break;
            }
        }
    }

    @Override
    public void putDouble(int index, double value) {
        types[index] = 3;
        doubleValues[index] = value;
    }

    @Override
    public void putString(int index, String value) {
        types[index] = 4;
        stringValues[index] = value;
    }

    @Override
    public void putBlob(int index, byte[] value) {
        types[index] = 5;
        blobValues[index] = value;
    }

    @Override
    public void putLong(int index, long value) {
        types[index] = 2;
        longValues[index] = value;
    }

    @Override
    public void close() {

    }
}
