package app.callbacks;

import com.zalriza.mapsforminecraft.DownloadList;

import playtasks.SuccessListener;
import requests.RequestError;
import requests.Result;

public final class VoidCallback implements SuccessListener,
        Result.ErrorListener {
    /**
     * The constructor argument is ignored, so FIRST and SECOND behave the same. onSuccess accepts
     * only null or Void results.
     */
    public static final VoidCallback FIRST = new VoidCallback(0);
    public static final VoidCallback SECOND = new VoidCallback(1);

    public VoidCallback(int i) {}

    @Override
    public void onFailure(RequestError error) {
        error.printStackTrace();
    }

    @Override
    public void onSuccess(Object obj) {
        Void r = (Void) obj;
        int i = DownloadList.NONE;
    }
}
