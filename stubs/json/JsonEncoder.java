// Stand-in (stubs/): encodes a value to JSON text with configured encoders; replaces the library's JSON data encoder used by TaskDispatcher.
package json;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import encoders.DataEncoder;
import encoders.EncodingException;

public final class JsonEncoder implements DataEncoder {

    public static final class Config {

        public final Map<Class<?>, DataEncoder> objectEncoders;
        public final Map<Class<?>, DataEncoder> valueEncoders;
        public final DataEncoder fallbackEncoder;
        public final boolean ignoreNullValues;

        public Config(Map<Class<?>, DataEncoder> objectEncoders,
                Map<Class<?>, DataEncoder> valueEncoders, DataEncoder fallbackEncoder,
                boolean ignoreNullValues) {
            this.objectEncoders = objectEncoders;
            this.valueEncoders = valueEncoders;
            this.fallbackEncoder = fallbackEncoder;
            this.ignoreNullValues = ignoreNullValues;
        }
    }

    public final Config config;

    public JsonEncoder(Config config) {
        this.config = config;
    }

    // Returns the JSON text of the value.
    @Override
    public Object encode(Object value) throws EncodingException {
        StringWriter out = new StringWriter();
        try {
            new JsonWriter(out, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues).write(value, false).finish();
        } catch (IOException e) {
            EncodingException failure = new EncodingException("Cannot write JSON: " + e.getMessage());
            failure.initCause(e);
            throw failure;
        }
        return out.toString();
    }
}
