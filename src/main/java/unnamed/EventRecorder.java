/*
 * Keeps an in-memory list of event records in the order they were added. Every method that reads
 * or changes the list synchronizes on the list itself, so they all share one lock. Exceptions are
 * folded together: a repeat of the latest exception record raises that record's occurrence count
 * instead of adding a new entry. The whole list can be cleared or turned into a string through
 * EventRecord.toJsonArray.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EventRecorder implements EventLog {
    public final List<EventRecord> events = new ArrayList<>();

    public void recordException(Exception exc, long time) {
        synchronized (this.events) {
            EventRecord latestEvent = getLatestEvent();
            EventRecord eventRecord = new EventRecord("EXCEPTION", new EventRecord.EventAttribute[]{new EventRecord.EventAttribute("MESSAGE", exc.getMessage()), new EventRecord.EventAttribute("CLASS_NAME", exc.getClass().getCanonicalName())}, time, 1);
            // Two exceptions merge only when they come one after the other and the new record's
            // hashCode equals the latest one's. Any other event in between starts a fresh record.
            if (latestEvent == null || !latestEvent.name.equals("EXCEPTION")) {
                addEvent(eventRecord);
            } else if (latestEvent.hashCode() == eventRecord.hashCode()) {
                latestEvent.occurrences++;
                // The record was changed in place, so this writes the same object back at the last
                // index.
                replaceLatestEvent(latestEvent);
            } else {
                addEvent(eventRecord);
            }
        }
    }

    public final EventRecord getLatestEvent() {
        synchronized (this.events) {
            if (this.events.isEmpty()) {
                return null;
            }
            return this.events.get(this.events.size() - 1);
        }
    }

    public final void replaceLatestEvent(EventRecord eventRecord) {
        synchronized (this.events) {
            // The list must not be empty. With no events the index is -1 and set throws.
            this.events.set(this.events.size() - 1, eventRecord);
        }
    }

    public EventRecord addEvent(String name, EventRecord.EventAttribute[] attributes, long time) {
        // Plain events start with zero occurrences, while exception records start at one.
        EventRecord eventRecord = new EventRecord(name, attributes, time, 0);
        addEvent(eventRecord);
        return eventRecord;
    }

    public void clear() {
        synchronized (this.events) {
            this.events.clear();
        }
    }

    public String serialize() {
        synchronized (this.events) {
            return EventRecord.toJsonArray(this.events);
        }
    }

    public void removeEvent(EventRecord eventRecord) {
        synchronized (this.events) {
            if (eventRecord != null) {
                // A null record is ignored. Otherwise the first element that is equal to the
                // record is removed.
                this.events.remove(eventRecord);
            }
        }
    }

    public EventRecord addEvent(EventRecord eventRecord) {
        synchronized (this.events) {
            this.events.add(eventRecord);
            return eventRecord;
        }
    }
}
