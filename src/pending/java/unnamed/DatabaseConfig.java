/*
 * Bundles database-opening settings in final fields; the constructor only assigns its arguments,
 * with no validation or defaults. The list and set are kept by reference, so later changes the
 * caller makes show through these fields.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Holds the settings used to open a database.
 */
public class DatabaseConfig {

    public final String name;
    public final Context context;
    public final Database.MigrationContainer migrationContainer;
    public final SqliteHelper.Listener sqliteOpenHelperFactory;
    public final List<Database.Callback> migrationListeners;
    public final boolean allowMainThreadQueries;
    public final Database.JournalMode journalMode;
    public final Executor queryExecutor;
    public final boolean multiInstanceInvalidation;
    /**
     * Stored as given; the constructor accepts null here, so any null check falls to the code that
     * reads this field.
     */
    public final Set<Integer> migrationNotRequiredFrom;
    /**
     * Parameter order differs from field order, and the two booleans share a type, so swapping
     * allowMainThreadQueries and multiInstanceInvalidation at a call site compiles but flips both
     * settings.
     */
    public DatabaseConfig(Context context,
                   String name,
                   SqliteHelper.Listener sqliteOpenHelperFactory,
                   Database.MigrationContainer migrationContainer,
                   List<Database.Callback> migrationListeners,
                   boolean allowMainThreadQueries,
                   Database.JournalMode journalMode,
                   Executor queryExecutor,
                   boolean multiInstanceInvalidation,
                   Set<Integer> migrationNotRequiredFrom) {
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.migrationListeners = migrationListeners;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
    }
}
