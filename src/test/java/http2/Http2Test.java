/*
 * Tests http2's Settings and the no-op FrameListener. Unset values fall back to fixed defaults, or
 * to the argument for the max frame size. Ids outside the accepted range are dropped, and merge
 * copies the other object's set values over this one's. The no-op listener accepts every stream
 * and consumes the data bytes it is given.
 */
package http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okio.Buffer;

import org.junit.Test;

import java.util.Collections;

public class Http2Test {
    @Test
    public void settingsStoreMergeAndDefault() {
        Settings settings = new Settings();
        assertEquals(-1, settings.getEnablePush());
        assertEquals(Integer.MAX_VALUE, settings.getMaxConcurrentStreams());
        assertEquals(65535, settings.getInitialWindowSize());
        assertEquals(16384, settings.getMaxFrameSize(16384));
        // An id that was never set reads as 0.
        assertEquals(0, settings.get(2));

        // Ids 10 and -1 are ignored, so only ids 1 and 5 count toward the size of 2.
        settings.set(1, 0).set(5, 32768).set(10, 7).set(-1, 7);
        assertTrue(settings.isSet(5));
        assertEquals(0, settings.getEnablePush());
        assertEquals(32768, settings.getMaxFrameSize(16384));
        assertEquals(2, settings.size());

        Settings other = new Settings().set(4, 100).set(5, 65536);
        settings.merge(other);
        assertEquals(100, settings.getMaxConcurrentStreams());
        assertEquals(65536, settings.getMaxFrameSize(16384));
        assertEquals(0, settings.getEnablePush());
        assertFalse(settings.isSet(7));
        // Merge adds id 4 and overwrites id 5, leaving ids 1, 4 and 5 and keeping id 1's value of
        // 0.
        assertEquals(3, settings.size());
    }

    @Test
    public void noOpListenerAcceptsStreamsAndSkipsData() throws Exception {
        FrameListener listener = FrameListener.Companion.getNO_OP_LISTENER();
        assertTrue(listener.onRequestHeaders(1, Collections.emptyList()));
        assertTrue(listener.onResponseHeaders(1, Collections.emptyList(), true));
        Buffer source = new Buffer().writeUtf8("headbody");
        // onData is told the data is 4 bytes long, so it skips exactly "head" and leaves "body" in
        // the buffer.
        assertTrue(listener.onData(1, source, 4, false));
        assertEquals("body", source.readUtf8());
    }
}
