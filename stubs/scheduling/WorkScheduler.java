// Stand-in (stubs/): records contexts handed over for upload; replaces the library's work scheduler used by TaskDispatcher.
package scheduling;

import java.util.ArrayList;
import java.util.List;

import transport.EventContext;

public class WorkScheduler {

    public final List<EventContext> scheduled = new ArrayList<>();

    // The attempt number is accepted but not used.
    public void schedule(EventContext context, int attempt) {
        scheduled.add(context);
    }
}
