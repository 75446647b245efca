// Stand-in (stubs/): the backend an event is sent to; replaces the library's transport-context value class used by TaskDispatcher.
package transport;

import java.util.Objects;

public final class EventContext {

    /**
     * The library's context also holds extras and a priority; this stub holds neither.
     */
    public final String backendName;

    public EventContext(String backendName) {
        this.backendName = backendName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EventContext
                && Objects.equals(backendName, ((EventContext) other).backendName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(backendName);
    }
}
