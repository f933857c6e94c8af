/*
 * Holds the database and an adapter that inserts WorkName rows as (name, work_spec_id). INSERT OR
 * IGNORE makes SQLite skip a row that breaks a unique constraint instead of failing.
 */
package unnamed;

public class WorkNameDao implements sf {
    public final vb database;
    public final tb insertionAdapter;

    public WorkNameDao(vb roomDatabase) {
        database = roomDatabase;
        insertionAdapter = new tb(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `WorkName`(`name`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(hc statement, Object value) {
                WorkName workName = (WorkName) value;
                // Positions 1 and 2 follow the column order in createQuery. A null field goes
                // through c(index) instead of a(index, value).
                if (workName.name == null) {
                    statement.c(1);
                } else {
                    statement.a(1, workName.name);
                }
                if (workName.workSpecId == null) {
                    statement.c(2);
                } else {
                    statement.a(2, workName.workSpecId);
                }
            }
        };
    }
}
