/*
 * A result that writes its fields into ContentValues and reports an EmptyFlags state.
 */
package unnamed;

import android.content.ContentValues;

public interface Measurement2 {
    ContentValues fillValues(ContentValues contentValues);

    EmptyFlags getResult();
}
