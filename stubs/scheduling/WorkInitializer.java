// Stand-in (stubs/): pairs the event store with the work scheduler; replaces the library's work initializer used by TaskDispatcher.
package scheduling;

import store.EventStore;

public final class WorkInitializer {

    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public WorkInitializer(EventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
