/*
 * A measurement holding one timestamp, which it writes into ContentValues under the TIME column.
 * Its result is always EMPTY.
 */
package unnamed;

import android.content.ContentValues;

import java.sql.Time;

public class TimeRecord implements Measurement2 {
  /**
   * Column keys for this record. Each constant supplies its column name (the constant's own name),
   * a version number and a Java type; TIME has version 3000000 and type java.sql.Time.
   */
  public enum TimeColumn implements CellFieldKey {
    
    TIME(3000000, Time.class);

    public final Class type;
    public final int    version;

    TimeColumn(int version, Class type) {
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
  public long time ;

  @Override
  public ContentValues fillValues(ContentValues values) {

    // Loops over every TimeColumn constant, so a newly added constant also gets a column, written
    // as null until a branch here gives it a value. The long time is boxed to a Long.
    for (CellFieldKey cellFieldKey : TimeColumn.values()) {

      Object valueToInsert = null;

      if (cellFieldKey == TimeColumn.TIME) {

        valueToInsert = time;
      }


      AppContext.putValue(
          values,
          cellFieldKey.getName(),
          valueToInsert
      );
    }
    return values;
  }

  @Override
  public EmptyFlags getResult() {
    return EmptyFlags.EMPTY;
  }
}
