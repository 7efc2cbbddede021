/*
 * Receives running byte counts from ProgressRequestBody and ProgressResponseBody during a
 * transfer.
 */
package app.network;

public interface ProgressListener {
    void onProgress(long progressBytes, long totalBytes, boolean done);
}
