// Stand-in (stubs/): builds an org.json tree from a value and writes its text; replaces the library's JSON value writer used by TaskDispatcher.
package json;

import java.io.IOException;
import java.io.Writer;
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
    private Object root;

    public JsonWriter(Writer writer, Map<Class<?>, DataEncoder> objectEncoders,
            Map<Class<?>, DataEncoder> valueEncoders, DataEncoder fallbackEncoder,
            boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    // Converts the value to an org.json tree, kept for finish(); inline does not change the output.
    public JsonWriter write(Object value, boolean inline) throws EncodingException, IOException {
        root = convert(value);
        return this;
    }

    // Writes the JSON text of what was written. Does not flush or close the writer.
    public void finish() throws IOException {
        writer.write(root instanceof String ? JSONObject.quote((String) root) : String.valueOf(root));
    }

    // Returns a JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL.
    private Object convert(Object value) throws EncodingException {
        if (value == null) {
            return JSONObject.NULL;
        }
        DataEncoder encoder = find(objectEncoders, value);
        if (encoder == null) {
            encoder = find(valueEncoders, value);
        }
        if (encoder != null) {
            return convert(encoder.encode(value));
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (entry.getValue() != null || !ignoreNullValues) {
                        object.put(String.valueOf(entry.getKey()), convert(entry.getValue()));
                    }
                }
                return object;
            }
        } catch (JSONException e) {
            throw new EncodingException(e.getMessage());
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object element : (Collection<?>) value) {
                array.put(convert(element));
            }
            return array;
        }
        if (fallbackEncoder == null) {
            throw new EncodingException("No encoder for " + value.getClass().getName());
        }
        return convert(fallbackEncoder.encode(value));
    }

    private static DataEncoder find(Map<Class<?>, DataEncoder> encoders, Object value) {
        return encoders == null ? null : encoders.get(value.getClass());
    }
}
