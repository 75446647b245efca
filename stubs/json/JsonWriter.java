// Stand-in (stubs/): builds an org.json tree from a value and writes its text; replaces the library's JSON value writer used by TaskDispatcher.
package json;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import encoders.DataEncoder;
import encoders.EncodingException;

public final class JsonWriter {

    public final Writer writer;
    private final Map<Class<?>, DataEncoder> objectEncoders;
    private final Map<Class<?>, DataEncoder> valueEncoders;
    private final DataEncoder fallbackEncoder;
    private final boolean ignoreNullValues;
    // The converted tree of the last write, or null before any write.
    private Object root;

    public JsonWriter(Writer writer, Map<Class<?>, DataEncoder> objectEncoders,
            Map<Class<?>, DataEncoder> valueEncoders, DataEncoder fallbackEncoder,
            boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders == null ? Map.of() : objectEncoders;
        this.valueEncoders = valueEncoders == null ? Map.of() : valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Converts the value to an org.json tree and keeps it for finish(). A later write replaces
     * an earlier one. inline is accepted but does not change the output.
     */
    public JsonWriter write(Object value, boolean inline) throws EncodingException, IOException {
        root = convert(value, true);
        return this;
    }

    // Writes the JSON text of the kept tree. Does not flush or close the writer.
    public void finish() throws IOException {
        if (root == null) {
            return;
        }
        String text;
        try {
            if (root instanceof String) {
                text = JSONObject.quote((String) root);
            } else if (root instanceof Number) {
                text = JSONObject.numberToString((Number) root);
            } else {
                text = root.toString();
            }
        } catch (JSONException e) {
            throw new IOException("Cannot write JSON", e);
        }
        writer.write(text);
    }

    // Returns a JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL.
    private Object convert(Object value, boolean lookUpEncoder) throws EncodingException {
        if (value == null || value == JSONObject.NULL) {
            return JSONObject.NULL;
        }
        if (lookUpEncoder) {
            DataEncoder encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                encoder = valueEncoders.get(value.getClass());
            }
            if (encoder != null) {
                Object encoded = encoder.encode(value);
                // An encoder that hands back its input must not be looked up again.
                return convert(encoded, encoded != value);
            }
        }
        try {
            if (value instanceof String || value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                // Rejects NaN and infinities.
                JSONObject.numberToString((Number) value);
                return value;
            }
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object converted = convert(entry.getValue(), true);
                    if (converted == JSONObject.NULL && ignoreNullValues) {
                        continue;
                    }
                    object.put(String.valueOf(entry.getKey()), converted);
                }
                return object;
            }
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object element : (Collection<?>) value) {
                    array.put(convert(element, true));
                }
                return array;
            }
            if (value.getClass().isArray()) {
                JSONArray array = new JSONArray();
                int length = Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    array.put(convert(Array.get(value, i), true));
                }
                return array;
            }
        } catch (JSONException e) {
            throw new EncodingException("Cannot convert " + value.getClass().getName()
                    + " to JSON: " + e.getMessage());
        }
        if (fallbackEncoder == null) {
            throw new EncodingException("No encoder for " + value.getClass().getName());
        }
        Object encoded = fallbackEncoder.encode(value);
        if (encoded == value) {
            throw new EncodingException("Fallback encoder returned its input "
                    + value.getClass().getName());
        }
        return convert(encoded, true);
    }
}
