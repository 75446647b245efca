// Stand-in (stubs/): one unit of work against the event store; replaces the library's store-operation interface used by TaskDispatcher.
package store;

public interface StoreOperation {
    Object perform();
}
