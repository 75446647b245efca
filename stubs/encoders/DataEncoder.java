// Stand-in (stubs/): turns a value into something org.json accepts; replaces the library's data encoder interface used by TaskDispatcher.
package encoders;

/**
 * The result must be a Map, Collection, String, Number, Boolean or null.
 */
@FunctionalInterface
public interface DataEncoder {
    Object encode(Object value) throws EncodingException;
}
