// Stand-in (stubs/) for Play Core's task executors: DEFAULT runs listeners on the main thread.
package playtasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class PlayTaskExecutors {
    public static final Executor DEFAULT = command -> new Handler(Looper.getMainLooper()).post(command);

    private PlayTaskExecutors() {
    }
}
