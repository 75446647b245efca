package app.callbacks;

import android.database.Cursor;

// Reads the first column of the next cursor row as a long, or 0 when there is no row.
public final class CursorLongReader implements a2.q_2.a_2, r2.k_2.b_2 {

    public static final CursorLongReader INSTANCE = new CursorLongReader(0);

    public CursorLongReader(int id) {
    }

    /**
     * The handle must be a Cursor. Each call advances it by one row.
     */
    @Override
    public Object a(Object handle) {
        Cursor cursor = (Cursor) handle;
        j2.b_2 defaultValue = r2.k_2.r;
        // With no further row this returns 0, which cannot be told apart from a stored zero.
        if (cursor.moveToNext()) {
            return cursor.getLong(0);
        }
        return 0L;
    }

    @Override
    public void c(a2.u_2 throwable) {
        throwable.printStackTrace();
    }
}
