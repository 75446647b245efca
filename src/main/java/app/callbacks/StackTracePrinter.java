/*
 * Volley error listener that prints each failure's stack trace and returns; ZERO and ONE are
 * shared instances, and the constructor argument is not stored.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class StackTracePrinter implements Response.ErrorListener {
    public static final StackTracePrinter ZERO = new StackTracePrinter(0);

    public static final StackTracePrinter ONE = new StackTracePrinter(1);

    public StackTracePrinter(int id) {
    }

    @Override
    public void onErrorResponse(VolleyError throwable) {
        throwable.printStackTrace();
    }
}
