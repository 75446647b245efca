// Stand-in (stubs/) for Play Core's review result receiver: completes the flow's task when the
// dialog activity reports back.
package reviewflow;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import playtasks.PlayTaskSource;

public class ReviewResultReceiver extends ResultReceiver {
    private final PlayTaskSource<Void> source;

    public ReviewResultReceiver(Handler handler, PlayTaskSource<Void> source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.task.setResult(null);
    }
}
