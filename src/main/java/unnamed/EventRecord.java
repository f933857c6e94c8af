/*
 * Stores a named event with optional key/value attributes, a time and an occurrence count, and
 * turns a list of them into a JSON array string with one flat object per event. Equality and hash
 * codes use only the name and the attribute array, so events that differ only in time or
 * occurrences compare equal.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord {
    public String name;
    public EventAttribute[] attributes;
    public long time;
    public int occurrences;

    public EventRecord(String name, EventAttribute[] attributes, long time, int occurrences) {
        this.name = name;
        this.attributes = attributes;
        this.time = time;
        this.occurrences = occurrences;
    }

    /**
     * A null list gives "" and an empty list gives "[]".
     */
    public static String toJsonArray(final List<EventRecord> eventRecords) {
        if (eventRecords != null) {
            JSONArray array = new JSONArray();
            for (final EventRecord eventRecord : eventRecords) {
                JSONObject json = new JSONObject();
                try {
                    json.put("NAME", eventRecord.name);
                    json.put("TIME", eventRecord.time);
                    // Attributes become top-level keys, so an attribute keyed NAME or TIME
                    // replaces that field, and a null value removes its key.
                    if (eventRecord.attributes != null && eventRecord.attributes.length != 0) {
                        for (EventAttribute eventAttribute : eventRecord.attributes) {
                            json.put(eventAttribute.key, eventAttribute.value);
                        }

                        // OCCURRENCES is written only for events that have attributes; an event
                        // with no attributes and occurrences 3 writes just NAME and TIME.
                        if (eventRecord.occurrences > 0) {
                            json.put("OCCURRENCES", eventRecord.occurrences);
                        }
                    }
                } catch (JSONException e) {
                    // The object is added with whatever was written before the failure.
                }
                array.put(json);
            }

            return array.toString();
        }

        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof EventRecord)) {
            return false;
        }

        EventRecord that = (EventRecord) o;

        // A null name throws NullPointerException here and in hashCode.
        if (!name.equals(that.name)) {
            return false;
        }

        // Arrays.equals is order-sensitive, so the same attributes in a different order are
        // unequal.
        return Arrays.equals(attributes, that.attributes);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + Arrays.hashCode(attributes);
        return result;
    }

    public static class EventAttribute {
        public final String key;
        public Object value;

        public EventAttribute(final String key, final Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (!(o instanceof EventAttribute)) {
                return false;
            }

            EventAttribute that = (EventAttribute) o;

            if (!key.equals(that.key)) {
                return false;
            }

            // Two null values match; otherwise the value's own equals decides.
            return value != null ? value.equals(that.value) : that.value == null;
        }

        @Override
        public int hashCode() {
            int result = key.hashCode();
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }
    }
}
