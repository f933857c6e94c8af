/*
 * Callbacks for an ActionMenu item that is selected or whose action is clicked.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemCallback {
    void onItemSelected(ActionMenu menu, MenuItem menuItem);

    void onItemActionClicked(ActionMenu menu, MenuItem menuItem);
}
