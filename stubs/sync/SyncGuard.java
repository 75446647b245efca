// Stand-in (stubs/): holder of the guarded-section type; replaces the library's synchronization-guard interface used by TaskDispatcher.
package sync;

public final class SyncGuard {

    private SyncGuard() {
    }

    public interface Section {
        Object compute();
    }
}
