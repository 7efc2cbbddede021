/*
 * Wraps a response body so that reading it reports cumulative byte counts to a ProgressListener.
 * Length and type come from the wrapped body. source() builds one buffered counting source on
 * first use and returns it on every later call, so all reads share one running total.
 */
package app.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    /**
     * Null until the first source() call; kept so later calls reuse the stream instead of wrapping
     * the underlying source again.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapWithProgress(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapWithProgress(Source source) {

        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // byteCount is only an upper bound, and bytesRead may be smaller.
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Fires on every read, including the final one returning -1, which reports done
                // with the total unchanged. A 1000-byte body read as 800, then 200, then -1 gives
                // (800, 1000, false), (1000, 1000, false), (1000, 1000, true). The total is -1
                // when the length is unknown.
                listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
