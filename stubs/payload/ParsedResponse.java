// Stand-in (stubs/): the wait time read from a response body; replaces the library's parsed response used by TaskDispatcher.
package payload;

public final class ParsedResponse {

    public final long value;

    public ParsedResponse(long value) {
        this.value = value;
    }
}
