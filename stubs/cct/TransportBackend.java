// Stand-in (stubs/): backend settings plus request and response values; replaces the library's HTTP transport backend used by TaskDispatcher.
package cct;

import java.net.URL;

import encoders.DataEncoder;
import payload.RequestBody;

public final class TransportBackend {

    public final DataEncoder encoder;
    public final int readTimeout;

    public TransportBackend(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static final class Request {

        public final URL url;
        public final RequestBody body;
        public final String apiKey;

        public Request(URL url, RequestBody body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {

        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public Response(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
