/*
 * Stores up to COUNT integer settings by id, with the bitmask set recording which ids were given a
 * value, so getters can tell an unset id from a stored zero and return a default instead. Setting
 * an id records both the bit and the value. merge copies only the ids set in the other instance,
 * overwriting this instance's values for those ids and leaving the rest unchanged.
 */
package http2

/** Settings describe characteristics of the sender's peer.  */
class Settings {
    /** Bitfield of which flags that values is set.  */
    private var set = 0

    /** Flag values.  */
    private val values = IntArray(COUNT)

    fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            if (!other.isSet(i)) continue
            set(i, other.get(i))
        }
    }

    /** Stores `value` under `id`; ids outside the table are ignored.  */
    operator fun set(id: Int, value: Int): Settings {
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings.
        }
        // For example, id 4 gives bit 16, so a mask of 2 becomes 18.
        val bit = 1 shl id
        set = set or bit
        values[id] = value
        return this
    }

    operator fun get(id: Int): Int {
        return values[id]
    }

    /** Returns -1 if unset.  */
    val enablePush: Int
        get() = if (set and (1 shl ENABLE_PUSH) != 0) { values[ENABLE_PUSH] } else { -1 }

    /**
     * Unset means no limit, so Int.MAX_VALUE is returned.
     */
    val maxConcurrentStreams: Int
        get() = if (set and (1 shl MAX_CONCURRENT_STREAMS) != 0) { values[MAX_CONCURRENT_STREAMS] } else { Int.MAX_VALUE }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (set and (1 shl MAX_FRAME_SIZE) != 0) { values[MAX_FRAME_SIZE] } else { defaultValue }
    }

    val initialWindowSize: Int
        get() = if (set and (1 shl INITIAL_WINDOW_SIZE) != 0) { values[INITIAL_WINDOW_SIZE] } else { DEFAULT_INITIAL_WINDOW_SIZE }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return set and bit != 0
    }

    /**
     * This counts how many distinct ids have been set, not the number of set calls.
     */
    fun size(): Int {
        return Integer.bitCount(set)
    }

    companion object {
        private const val COUNT = 10
        private const val ENABLE_PUSH = 1
        private const val MAX_CONCURRENT_STREAMS = 4
        private const val MAX_FRAME_SIZE = 5
        private const val INITIAL_WINDOW_SIZE = 7
        private const val DEFAULT_INITIAL_WINDOW_SIZE = 65535
    }
}
