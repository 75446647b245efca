package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.database.Cursor;

import store.EventStore;

// Reads the first column of the next cursor row as a long, or 0 when there is no row.
public final class CursorLongReader implements Response.ErrorListener, EventStore.Function {

    public static final CursorLongReader INSTANCE = new CursorLongReader(0);

    public CursorLongReader(int id) {
    }

    /**
     * The handle must be a Cursor. Each call advances it by one row.
     */
    @Override
    public Object apply(Object handle) {
        Cursor cursor = (Cursor) handle;
        // With no further row this returns 0, which cannot be told apart from a stored zero.
        if (cursor.moveToNext()) {
            return cursor.getLong(0);
        }
        return 0L;
    }

    @Override
    public void onErrorResponse(VolleyError throwable) {
        throwable.printStackTrace();
    }
}
