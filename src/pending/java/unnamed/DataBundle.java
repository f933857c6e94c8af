package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A map of key/value pairs. Keys are Strings. Values may be null, or of type {@link Boolean},
 * {@link Integer}, {@link Long}, {@link Float}, {@link Double}, {@link String}, or arrays of these types.
 * <p>
 * The serialized form must fit into 10,240 bytes.
 */
public final class DataBundle {

    public static final String tag = Logger.createTag("Data");

    public Map<String, Object> values;

    public DataBundle() {
    }

    public DataBundle(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    /**
     * An empty DataBundle
     */
    public static final DataBundle EMPTY;

    static {
        DataBundle empty = new DataBundle(new HashMap<String, Object>());
        serialize(empty);
        EMPTY = empty;
    }

    /**
     * Builds a DataBundle.
     */
    public static final class DataBundleBuilder {

        public Map<String, Object> values = new HashMap<>();

        /**
         * Creates a DataBundleBuilder.
         */
        public DataBundleBuilder() {
        }

        /**
         * Associates the given String with the Key value.
         */
        public DataBundleBuilder put(final String key, final String value) {
            values.put(key, value);
            return this;
        }

        /**
         * Copies all elements from the given map to this DataBundleBuilder. Any key/value pairs in the
         * builder that have keys in common with {@code map} will be overwritten by the
         * entries in {@code map}.
         * <p>
         * Values in {@code map} may only be null, {@link Boolean}, {@link Integer}, {@link Long},
         * {@link Float}, {@link Double}, {@link String}, arrays of these types, or {@code boolean[]},
         * {@code int[]}, {@code long[]}, {@code float[]}, {@code double[]}. Primitive arrays are stored
         * as arrays of their boxed type.
         *
         * @throws IllegalArgumentException if any of the values in {@code map} are not of a valid type
         * @see #put
         */
        @SuppressWarnings("unchecked")
        public DataBundleBuilder putAll(Map<String, Object> map) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                final String key = entry.getKey();
                final Object value = entry.getValue();
                if (value == null) {
                    values.put(key, null);
                } else {
                    final Class<?> type = value.getClass();
                    if (type == Boolean.class || type == Integer.class || type == Long.class
                            || type == Float.class || type == Double.class || type == String.class
                            || type == Boolean[].class || type == Integer[].class
                            || type == Long[].class || type == Float[].class || type == Double[].class
                            || type == String[].class) {
                        values.put(key, value);
                    } else if (type == boolean[].class) {
                        values.put(key, toBooleanArray((boolean[]) value));
                    } else if (type == int[].class) {
                        values.put(key, toIntegerArray((int[]) value));
                    } else if (type == long[].class) {
                        values.put(key, toLongArray((long[]) value));
                    } else if (type == float[].class) {
                        values.put(key, toFloatArray((float[]) value));
                    } else if (type == double[].class) {
                        values.put(key, toDoubleArray((double[]) value));
                    } else {
                        throw new IllegalArgumentException(
                                String.format("Key %s has invalid type %s", key, type));
                    }
                }
            }
            return this;
        }

        /**
         * Returns a {@link DataBundle} containing the elements of this DataBundleBuilder.
         *
         * @throws IllegalStateException if the serialized bundle exceeds 10,240 bytes
         */
        public DataBundle build() {
            DataBundle dataBundle = new DataBundle(values);
            DataBundle.serialize(dataBundle);
            return dataBundle;
        }
    }

    /**
     * Returns a String value associated with a String Key, or null.
     */
    public String getString(String key) {
        Object value = values.get(key);
        if (value instanceof String) {
            return (String) value;
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataBundle dataBundle = (DataBundle) o;
        return values.equals(dataBundle.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode() * 31;
    }

    public DataBundle(DataBundle dataBundle) {
        this.values = new HashMap<>(dataBundle.values);
    }

    public static byte[] serialize(DataBundle dataBundle) throws IllegalStateException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        ObjectOutputStream objectOutputStream = null;

        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            objectOutputStream.writeInt(dataBundle.values.size());

            for (final Map.Entry<String, Object> entry : dataBundle.values.entrySet()) {
                objectOutputStream.writeUTF(entry.getKey());
                objectOutputStream.writeObject(entry.getValue());
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Data could not be serialized", ex);
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException ex) {
                // ignore close exception
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException ex) {
                // ignore close exception
            }
        }

        if (byteArrayOutputStream.size() > 10240)
            throw new IllegalStateException("Data cannot occupy more than 10240 bytes when serialized");

        return byteArrayOutputStream.toByteArray();
    }

    public static DataBundle deserialize(byte[] bytes) throws IllegalStateException {
        if (bytes.length > 10240)
            throw new IllegalStateException("Data cannot occupy more than 10240 bytes when serialized");

        Map<String, Object> values = new HashMap<>();

        final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);

            int count = objectInputStream.readInt();

            while (count > 0) {
                values.put(objectInputStream.readUTF(), objectInputStream.readObject());
                count--;
            }
        } catch (IOException | ClassNotFoundException ex) {
            throw new IllegalStateException("Data could not be deserialized", ex);
        } finally {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                // ignore close exception
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException e) {
                // ignore close exception
            }
        }

        return new DataBundle(values);
    }

    public static Boolean[] toBooleanArray(boolean[] value) {
        Boolean[] result = new Boolean[value.length];
        for (int i = 0; i < value.length; ++i) {
            result[i] = value[i];
        }

        return result;
    }

    public static Integer[] toIntegerArray(int[] value) {
        Integer[] result = new Integer[value.length];
        for (int i = 0; i < value.length; ++i) {
            result[i] = value[i];
        }

        return result;
    }

    public static Long[] toLongArray(long[] value) {
        Long[] result = new Long[value.length];
        for (int i = 0; i < value.length; ++i) {
            result[i] = value[i];
        }

        return result;
    }

    public static Float[] toFloatArray(float[] value) {
        Float[] result = new Float[value.length];
        for (int i = 0; i < value.length; ++i) {
            result[i] = value[i];
        }

        return result;
    }

    public static Double[] toDoubleArray(double[] value) {
        Double[] result = new Double[value.length];
        for (int i = 0; i < value.length; ++i) {
            result[i] = value[i];
        }

        return result;
    }
}
