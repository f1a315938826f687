/*
 * Extends the reflection library's binary version with a 1.0.7 check and a reader that builds a
 * version from integers in a stream.
 */
package unnamed

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) : kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion(*numbers) {
    override fun isAtLeastV1_0_7(): Boolean {
        return this.isAtLeast(V1_0_7)
    }

    companion object {
        @JvmField
        val V1_0_7: BinaryVersion = BinaryVersion(1, 0, 7)
        @JvmField
        val EMPTY: BinaryVersion = BinaryVersion()

        /**
         * Reads a count followed by that many version numbers.
         */
        @Throws(IOException::class)
        fun read(stream: InputStream): BinaryVersion {
            val input = DataInputStream(stream)
            // Reads a big-endian int count and then that many ints; a count of zero or less gives
            // no numbers, while 3,1,0,7 gives 1.0.7.
            val result = (1..input.readInt()).map { input.readInt() }.toIntArray()
            return BinaryVersion(*result)
        }
    }
}
