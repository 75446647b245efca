// Stand-in (stubs/): a value could not be encoded; replaces the library's encoding exception used by TaskDispatcher.
package encoders;

public class EncodingException extends Exception {

    public EncodingException(String message) {
        super(message);
    }
}
