/*
 * Filters a cursor-backed adapter: performFiltering runs the adapter's query on Filter's worker
 * thread, and publishResults swaps the cursor in on the UI thread. The adapter must also be a
 * CursorSource2 and a CursorHolder, or the casts throw.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {

  public interface a {
  }

  public a a;

  public CursorFilter(a adapter) {
    this.a = adapter;
  }

  @Override
  public CharSequence convertResultToString(Object obj) {
    Cursor cursor = (Cursor) obj;
    final a filterAdapter = a;
    return ((CursorSource2) filterAdapter).convertToString(cursor);
  }

  @Override
  public FilterResults performFiltering(CharSequence constraint) {
    a adapter1;
    Cursor cursor;
    adapter1 = a;
    cursor = ((CursorSource2) adapter1).runQuery(constraint);
    FilterResults results;
    results = new FilterResults();
    if (cursor != null) {
      results.count = cursor.getCount();
      results.values = cursor;
    } else {
      results.count = 0;
      results.values = null;
    }
    return results;
  }

  @Override
  public void publishResults(CharSequence constraint, FilterResults results) {
    a adapter1;
    a adapter2 = adapter1 = a;
    Cursor current = ((CursorHolder) adapter1).cursor;
    Cursor cursor;
    Object obj = results.values;

    // Only a non-null cursor that is a different object from the current one is swapped in; a null
    // result keeps the old cursor.
    if (obj != null) {
      if (obj != current) {
        cursor = (Cursor) obj;
        ((CursorSource2) adapter2).changeCursor(cursor);
      }
    }
  }
}
