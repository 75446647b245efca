/*
 * No-op listener usable as a Play task success listener or a Volley error listener; errors print
 * their stack trace, and the constructor argument is ignored, so FIRST and SECOND act alike.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.zalriza.mapsforminecraft.DownloadList;


public final class VoidCallback implements OnSuccessListener,
        Response.ErrorListener {
    public static final VoidCallback FIRST = new VoidCallback(0);
    public static final VoidCallback SECOND = new VoidCallback(1);

    public VoidCallback(int i) {}

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

    @Override
    public void onSuccess(Object obj) {
        // Any result other than null throws ClassCastException here, since Void has no public
        // constructor.
        Void r = (Void) obj;
        int i = DownloadList.NONE;
    }
}
