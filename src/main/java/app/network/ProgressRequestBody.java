/*
 * Wraps a request body so each chunk OkHttp writes is counted and reported to a ProgressListener
 * before it passes on to the real sink. The content type comes from the wrapped body, but
 * contentLength is not overridden, so OkHttp sees -1.
 */
package app.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {


    public static final String TAG = "c";
    private final RequestBody requestBody;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        System.out.println(TAG + "constructor");
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        System.out.println(TAG + "writeTo " + requestBody.contentLength());
        final long contentLength = requestBody.contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {

            private long bytesWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                System.out.println(TAG + "write");
                bytesWritten += byteCount;
                // The listener runs before super.write, so it reports bytes about to go out; done
                // turns true only once the running count equals the wrapped length, and stays
                // false if that length is -1. A 4096-byte body written as two 2048-byte chunks
                // reports (2048, 4096, false), then (4096, 4096, true).
                listener.onProgress(bytesWritten, contentLength, contentLength == bytesWritten);
                super.write(source, byteCount);
            }
        });

        requestBody.writeTo(bufferedSink);

        // Flushing pushes the last buffered bytes through write, so the final progress event fires
        // before writeTo returns.
        bufferedSink.flush();
    }
}
