// Stand-in (stubs/): the request body handed to the JSON writer; replaces the library's batched request payload used by TaskDispatcher.
package payload;

/**
 * Has no content of its own. An encoder registered for its class, or for a subclass, encodes it.
 */
public class RequestBody {

    public RequestBody() {
    }
}
