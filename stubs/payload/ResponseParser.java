// Stand-in (stubs/): reads a JSON response body; replaces the library's response parser used by TaskDispatcher.
package payload;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

    private ResponseParser() {
    }

    /**
     * Reads the whole body and returns a ParsedResponse holding nextRequestWaitMillis, or 0 when
     * the key is missing. A body that is not a JSON object raises IOException.
     */
    public static Object parse(BufferedReader reader) throws IOException {
        String text = reader.lines().collect(Collectors.joining("\n"));
        try {
            JSONObject json = new JSONObject(text);
            return new ParsedResponse(json.optLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException("Response body is not a JSON object", e);
        }
    }
}
