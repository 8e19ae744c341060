/*
 * Options-menu callback: creation and item selection must be implemented, while prepare and
 * destroy default to doing nothing.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallback {

    void onCreateMenu(Menu menu, MenuInflater inflater);

    boolean onMenuItemSelected(MenuItem item);

    default void onPrepareMenu(Menu menu) {
    }

    default void onDestroyMenu(Menu menu) {
    }
}
