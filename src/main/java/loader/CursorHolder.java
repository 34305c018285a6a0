/*
 * Mutable box for one Cursor reference, null until a caller sets it.
 */
package loader;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }
}
