// Stand-in (stubs/) for Play Core's task source: the side that completes a Task.
package playtasks;

import com.google.android.play.core.tasks.Task;

public class PlayTaskSource<T> {
    public final Task<T> task = new Task<>();
}
