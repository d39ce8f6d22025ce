package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Every callback carries the stream id; the three Boolean methods report a result back to the
 * caller.
 */
interface FrameListener {
    /**
     * Receives the request headers of a stream.
     *
     * @param streamId the identifier of the stream.
     * @param requestHeaders the request headers of the stream.
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * Receives the response headers of a stream.
     *
     * @param streamId the stream identifier that these headers are received for.
     * @param responseHeaders the response headers of the stream.
     * @param last whether these are the last headers of the stream.
     */
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    /**
     * Stream `streamId` was reset with `errorCode`.
     */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    /** Receive incoming data for `streamId`.  */
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    /**
     * A single shared instance; NoOpListener holds no state.
     */
    companion object {
        /** Returns true for every stream and skips any incoming data.  */
        val NO_OP_LISTENER: FrameListener = NoOpListener()

        /**
         * Accepts every stream: each Boolean callback returns true and resets are ignored.
         */
        private class NoOpListener : FrameListener {
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true
            }

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {
            }

            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // The full byteCount is skipped in source before returning true; the listener
                // keeps none of the data.
                source.skip(byteCount.toLong())
                return true
            }
        }
    }
}
