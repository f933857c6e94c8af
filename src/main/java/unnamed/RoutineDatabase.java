/*
 * Stores routine rows in one SQLite table and answers the scheduler's queries about them. A lazily
 * created shared instance owns a RoutineOpenHelper, and most methods get a writable handle through
 * openDatabase. A routine can have several rows sharing its NAME, one per EVENT, so updates that
 * match by name touch all of its rows. Reads turn rows into Schedule or Instruction objects, while
 * writes record interruption and waiting state. The schema and its upgrades come from
 * RoutineColumn and the version on each column, and an upgrade from before LAST_RUN existed fills
 * it from the alarm database.
 */
package unnamed;

import static unnamed.RoutineDatabase.RoutineColumn.EVENT;
import static unnamed.RoutineDatabase.RoutineColumn.INTERRUPTED;
import static unnamed.RoutineDatabase.RoutineColumn.INTERRUPTER;
import static unnamed.RoutineDatabase.RoutineColumn.IS_WAITING;
import static unnamed.RoutineDatabase.RoutineColumn.LAST_RUN;
import static unnamed.RoutineDatabase.RoutineColumn.LISTENER_REQD;
import static unnamed.RoutineDatabase.RoutineColumn.MEASUREMENT;
import static unnamed.RoutineDatabase.RoutineColumn.NAME;
import static unnamed.RoutineDatabase.RoutineColumn.PDC_DELAY;
import static unnamed.RoutineDatabase.RoutineColumn.PDC_PERIOD;
import static unnamed.RoutineDatabase.RoutineColumn.SAVE;
import static unnamed.RoutineDatabase.RoutineColumn.SCHEDULE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MonitorScheduler.Event;

/**
 * Class responsible for storing routines tasks
 */
public class RoutineDatabase implements DatabaseProvider {

    private static final String TABLE_NAME = "routines";

    /**
     * Shared instance; it is created on the first getInstance call and never replaced.
     */
    public static RoutineDatabase instance;

    public static EnumSet<MeasurementType> videoTestEvents = EnumSet.of(
            MeasurementType.CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST,
            MeasurementType.CORE_X_RALTATIA_EXOPLAYER_VIDEOTEST,
            MeasurementType.CORE_X_FACEBOOK_EXOPLAYER_VIDEOTEST,
            MeasurementType.CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST);
    /**
     * Field initializer runs in the constructor, so AppContext.context must already be set before
     * the first getInstance call.
     */
    public RoutineOpenHelper dbHelper = new RoutineOpenHelper(AppContext.context);

    public static RoutineDatabase getInstance() {
        // The class lock makes the null check and the creation one step, so concurrent first
        // callers all receive the same instance.
        synchronized (RoutineDatabase.class) {
            if (instance == null) {
                instance = new RoutineDatabase();
            }
            return instance;
        }
    }

    /**
     * Marks the routines that interrupt on the given event as interrupted and resets the
     * interruption of the routines for that event that are not interrupters.
     */
    public InterruptResult markInterrupted(String event) {

        // Sets INTERRUPTED to 1 on every row whose routine has a row for this event with
        // INTERRUPTER 1, limited to rows whose own INTERRUPTER is nonzero or null. Example:
        // routine A has rows (X, interrupter 1) and (Y, interrupter null), so markInterrupted("X")
        // marks both rows, while a row with INTERRUPTER 0 stays as it is.
        SQLiteDatabase db = openDatabase();
        ContentValues cv = new ContentValues();
        cv.put(INTERRUPTED.name(), 1);
        int interruptionUpdateCount = db
                .update(TABLE_NAME, cv, NAME + " in (select " + NAME
                        + " from " + TABLE_NAME + " where "
                        + EVENT + " = ? AND "
                        + INTERRUPTER + " = 1) AND ("
                        + INTERRUPTER + " <> 0"
                        + " or " + INTERRUPTER + " is null)",
                        new String[]{String.valueOf(event)});

        // Clearing drops the value 1 so the same object can carry the reset value.
        cv.clear();
        cv.put(INTERRUPTED.name(), 0);
        // Routines for the event that are not interrupters have their interruption reset
        int interruptionRestoreCount = db
                .update(TABLE_NAME, cv, NAME + " in (select " + NAME
                        + " from " + TABLE_NAME + " where "
                        + EVENT + " = ? AND "
                        + INTERRUPTER + " = 0) ",
                        new String[]{String.valueOf(event)});

        // Each flag is true when its update changed one or more rows.
        return new InterruptResult(
                interruptionUpdateCount > 0,
                interruptionRestoreCount > 0
        );
    }

    @Override
    public SQLiteDatabase openDatabase() {
        // If opening throws SQLiteException, the helper is closed and one more attempt is made; a
        // second failure reaches the caller.
        try {
            return dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            dbHelper.close();
            return dbHelper.getWritableDatabase();
        }
    }

    /**
     * Base values shared by every row of a routine; insertRoutine and insertEventsToWaitFor copy
     * them and add the per-row columns.
     */
    public final ContentValues toContentValues(RoutineRequest schedule) {
        ContentValues values = new ContentValues();
        values.put(NAME.name(), schedule.name);
        values.put(SAVE.name(), schedule.save);
        return values;
    }

    public final void insertRoutine(RoutineRequest routineRequest, ContentValues contentValues,
                                    String triggerEvent) {

        // Copied so the caller's values stay unchanged and can be reused for further rows.
        ContentValues values = new ContentValues(contentValues);
        values.put(EVENT.name(), triggerEvent);

        // A MeasurementType is replaced by its source first, so MEASUREMENT stores the source's
        // type name.
        MeasurementSource measurement = routineRequest.measurement;
        if (measurement instanceof MeasurementType) {
            measurement = ((MeasurementType) measurement).getSource();
        }

        values.put(MEASUREMENT.name(), measurement.getType().name());

        // Same unwrapping; LISTENER_REQD becomes 1 only for a ListenerMeasurement source, which
        // getListenerMeasurements filters on.
        MeasurementSource listener = routineRequest.measurement;
        if (listener instanceof MeasurementType) {
            listener = ((MeasurementType) listener).getSource();
        }

        values.put(LISTENER_REQD.name(), listener instanceof ListenerMeasurement ? 1 : 0);

        SQLiteDatabase db = openDatabase();
        db.insert(TABLE_NAME, null, values);
    }

    /**
     * Insert all the events in {@param events} with the shared content
     */
    public final void insertEventsToWaitFor(List<Event> events, ContentValues content) {
        String message = "insertEventsToWaitFor() called with: events = [" + events + "], content = [" + content + "]";

        SQLiteDatabase db = openDatabase();
        // One row per event, each a fresh copy of content with that EVENT and IS_WAITING 0; an
        // empty list inserts nothing.
        for (Event event : events) {
            ContentValues values = new ContentValues(content);
            values.put(EVENT.name(), event.name());
            values.put(IS_WAITING.name(), 0);
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Change the waiting state of a routine for a single event or the entire routine
     * dependent on the given {@param waiting}
     */
    public void setRoutineWaitingState(String routineName, Event eventToWaitFor,
                                        boolean waiting) {
        String message = "setRoutineWaitingState() called with: routineName = [" + routineName + "], eventToWaitFor = [" + eventToWaitFor + "], waiting = [" + waiting + "]";

        ContentValues values = new ContentValues();
        // With waiting true, only the routine's row for eventToWaitFor is set to 1. With waiting
        // false, every row of the routine is set to 0 and the event is ignored. Example: routine R
        // has rows for A and B, so (R, A, true) sets only A's row, and (R, any, false) clears
        // both. Rows with a negative IS_WAITING are never changed.
        values.put(IS_WAITING.name(), waiting ? 1 : 0);
        SQLiteDatabase db = openDatabase();
        int rowsUpdated = db
                .update(TABLE_NAME, values,
                        // Clause for the name of the routine to wait for
                        NAME + "=? AND "
                                + IS_WAITING + ">=0 "
                                + (waiting
                                ? "AND " + EVENT + "=?"
                                : ""),
                        waiting
                                ? new String[]{String.valueOf(routineName), String.valueOf(eventToWaitFor)}
                                : new String[]{String.valueOf(routineName)});
        String result = "setRoutineWaitingState(): row updates: " + rowsUpdated;


    }

    /**
     * Reads column 0 as the name, 1 as the delay and 2 as the period, matching the select in
     * getScheduledRoutines. A positive period gives a periodic instruction and any other value a
     * one-shot one. Results are appended to the given list, which is also returned, and the caller
     * must close the cursor.
     */
    public final List<Schedule> readRoutines(List<Schedule> measurementCandidates, Cursor cursor) {
        if (cursor.moveToFirst()) {
            do {
                long period = cursor.getLong(2);
                if (period > 0) {
                    Schedule instruction = new PeriodicMonitorInstruction(
                            cursor.getString(0),
                            cursor.getLong(1),
                            period
                    );
                    measurementCandidates.add(instruction);
                } else {
                    Schedule instruction = new OneShotMonitorInstruction(
                            cursor.getString(0),
                            cursor.getLong(1)
                    );
                    measurementCandidates.add(instruction);
                }
            } while (cursor.moveToNext());
        }
        return measurementCandidates;
    }

    public final List<Instruction> getListenerMeasurements(String orderQuery) {
        List<Instruction> measurementCandidates = new ArrayList<Instruction>();
        // Group by 1 returns each MEASUREMENT value once among rows that need a listener.
        // orderQuery comes right after the group by, so it must be empty or a clause that SQL
        // accepts there, such as ORDER BY.
        String sql = new StringBuilder("select ")
                .append(MEASUREMENT).append(" from ")
                .append(TABLE_NAME).append(" where ")
                .append(MEASUREMENT).append(" is not null  and ")
                .append(LISTENER_REQD).append(" = 1 ").append(" and ")
                .append(LISTENER_REQD).append(" is not null ")
                .append(" group by 1 ").append(orderQuery).append(";")
                .toString();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(
                sql,
                null);
        if (cursor.moveToFirst()) {
            do {
                // Stored names that are not a MeasurementType come back null from parseEvent and
                // are skipped.
                MeasurementType routine = parseEvent(cursor.getString(0));
                if (routine != null) {
                    Instruction instruction = new Instruction(
                            "",
                            routine,
                            false
                    );
                    measurementCandidates.add(instruction);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return measurementCandidates;
    }

    public List<Schedule> getScheduledRoutines(String eventName) {

        // The argument is compared with NAME, not EVENT. Only PERIODIC or ONE_SHOT schedules
        // match, and group by 1 yields one result row per routine name even when the routine has
        // several rows.
        List<Schedule> measurementCandidates = new ArrayList<Schedule>();
        SQLiteDatabase db = openDatabase();
        String queryText = new StringBuilder("select ").append(NAME).append(", ")
                .append(PDC_DELAY).append(", ")
                .append(PDC_PERIOD).append("  from ")
                .append(TABLE_NAME).append(" where ")
                .append(NAME).append(" = ? and ")
                .append(SCHEDULE).append(" is not null  and (")
                .append(SCHEDULE).append(" = '").append(Event.PERIODIC).append("'  or ")
                .append(SCHEDULE).append(" = '").append(Event.ONE_SHOT).append("') ")
                .append(" group by 1 ").append(";")
                .toString();
        Cursor cursor = db.rawQuery(queryText, new String[]{String.valueOf(eventName)});

        readRoutines(measurementCandidates, cursor);
        cursor.close();

        return measurementCandidates;
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name, which becomes null here; a
     * null argument throws NullPointerException, which is not caught.
     */
    public final MeasurementType parseEvent(String event) {
        try {
            return MeasurementType.valueOf(event);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public static void migrateLastRunTimes(RoutineDatabase routineDatabase, SQLiteDatabase db) {
        // getInstance runs before the static database field is read; its return value is not used.
        AlarmDatabase.getInstance();
        SQLiteDatabase alarmDb = AlarmDatabase.database;
        Cursor alarmCursor = alarmDb.rawQuery(
                "select " + "NAME" + "," + "LAST_CREATE_TIME" + " from " + "alarms", null);
        // Maps alarm NAME to LAST_CREATE_TIME; if a name repeats, the last row read wins.
        Map<String, Long> alarmTimes = new HashMap<String, Long>();
        if (alarmCursor.moveToFirst()) {
            do {
                alarmTimes.put(alarmCursor.getString(0), alarmCursor.getLong(1));
            } while (alarmCursor.moveToNext());
        }
        alarmCursor.close();

        for (Map.Entry<String, Long> entry : alarmTimes.entrySet()) {
            String taskName = entry.getKey();
            long lastCreateTime = entry.getValue();

            Long delay = null;
            try {
                String queryText = new StringBuilder("select ").append(PDC_PERIOD).append(" from ")
                        .append(TABLE_NAME).append(" where ")
                        .append(NAME).append("=?")
                        .append(" AND ").append(PDC_PERIOD).append(">0")
                        .toString();

                // When no row has a positive period, simpleQueryForLong throws
                // SQLiteDoneException, a subclass of SQLiteException. It is caught below, delay
                // stays null and that alarm is skipped.
                SQLiteStatement period = db.compileStatement(queryText);
                try {
                    period.bindString(1, String.valueOf(taskName));

                    delay = period.simpleQueryForLong();
                } finally {
                    period.close();
                }
            } catch (SQLiteException ignored) {
            }
            if (delay == null) {
                continue;
            }

            ContentValues cv = new ContentValues(1);
            // LAST_RUN is the creation time minus the period, so an alarm created at 10000 with
            // period 3000 stores 7000 on every row with that name.
            cv.put(LAST_RUN.name(), lastCreateTime - delay);
            final int queriesAffected = db.update(TABLE_NAME, cv, NAME + " = ?",
                    new String[]{String.valueOf(taskName)});
            String message = "Updated rows " + queriesAffected;
        }
    }

    public static String createTableSql() {
        // Table layout: an autoincrement _ID primary key followed by the definitions built from
        // all RoutineColumn values.
        StringBuilder tableQuery = new StringBuilder(
                "create table ").append(TABLE_NAME).append(" (")
                .append(BaseColumns._ID)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(AppContext.getColumnDefinitions(RoutineColumn.values()))
                .append(" )");
        return tableQuery.toString();
    }

    /**
     * Result of markInterrupted. Because the class is inner, creating one needs an enclosing
     * RoutineDatabase.
     */
    public class InterruptResult {

        public final boolean interrupted;
        public final boolean restored;

        public InterruptResult(boolean interrupted, boolean restored) {

            this.interrupted = interrupted;
            this.restored = restored;
        }
    }

    public class RoutineOpenHelper extends SQLiteOpenHelper {

        public RoutineOpenHelper(Context context) {
            // The database file is named after the table, and version 4025 matches the highest
            // column version, LAST_RUN's.
            super(context, TABLE_NAME, null, 4025);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AppContext.execSql(db, createTableSql());
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A downgrade uses the same logic as an upgrade, with oldVersion greater than
            // newVersion.
            onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            List<String> sqls = AppContext.getUpgradeColumns(newVersion, oldVersion, TABLE_NAME, RoutineColumn
                    .values());
            for (String sql : sqls) {
                AppContext.execSql(db, sql);
            }

            // Runs after the column SQL above, because the migration writes the LAST_RUN column
            // that those statements add.
            if (oldVersion < RoutineColumn.LAST_RUN.getVersion()) {
                migrateLastRunTimes(RoutineDatabase.this, db);
            }
        }

    }

    /**
     * Each column carries the Java type for its SQL definition and the schema version it was added
     * in; createTableSql and onUpgrade both read these.
     */
    public enum RoutineColumn implements CellFieldKey {
        NAME(String.class, 4000),
        VERSION(Integer.class, 4000),
        EVENT(String.class, 4000),
        PDC_DELAY(Integer.class, 4000),
        PDC_PERIOD(Integer.class, 4000),
        PDC_WAKE(Integer.class, 4000),
        SCHEDULE(String.class, 4000),
        INTERRUPTER(Integer.class, 4000),
        IS_WAITING(Integer.class, 4024),
        MEASUREMENT(String.class, 4000),
        SAVE(Boolean.class, 4023),
        LISTENER_REQD(Integer.class, 4002),
        INTERRUPTED(Integer.class, 4000),
        LAST_RUN(Integer.class, 4025);

        public final Class type;
        public final int version;

        RoutineColumn(Class type, int version) {
            this.type = type;
            this.version = version;
        }

        @Override
        public int getVersion() {
            return version;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return type;
        }
    }

    public enum InterruptState {
        INTERRUPTED,
        NOT_INTERRUPTED
    }
}
