/*
 * Adapter that passes each ValueVisitor bind call straight to an SQLiteProgram with the same index
 * and value, and closes that program on close.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteStatementBinder implements ValueVisitor {
  public final SQLiteProgram program;
  
  public SqliteStatementBinder(SQLiteProgram program) {
    this.program = program;
  }
  
  @Override
  public void bindDouble(int columnIndex, double value) {
    program.bindDouble(columnIndex, value);
  }
  
  @Override
  public void bindLong(int columnIndex, long value) {
    program.bindLong(columnIndex, value);
  }
  
  /**
   * Indexes are SQLiteProgram's 1-based parameter positions. bindString and bindBlob reject null
   * there, so nulls must go through bindNull.
   */
  @Override
  public void bindString(int columnIndex, String value) {
    program.bindString(columnIndex, value);
  }
  
  @Override
  public void bindBlob(int columnIndex, byte[] value) {
    program.bindBlob(columnIndex, value);
  }
  
  @Override
  public void bindNull(int columnIndex) {
    program.bindNull(columnIndex);
  }
  
  @Override
  public void close() {
    program.close();
  }
}
