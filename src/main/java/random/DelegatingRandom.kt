/*
 * Adapts a java.util.Random supplied by a subclass to Kotlin's Random API, forwarding each call so
 * that every Kotlin method draws from that generator.
 */
package random

import kotlin.random.Random

abstract class DelegatingRandom : Random() {


    abstract val random: java.util.Random

    /**
     * Keeps the top bitCount bits of a 32-bit draw, so 8 shifts by 24 and gives 0..255. For 0 the
     * mask (-0 shr 31) is 0, so the result is 0.
     */
    override fun nextBits(bitCount: Int): Int {
        return (random.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

    override fun nextBoolean(): Boolean {
        return random.nextBoolean()
    }

    override fun nextBytes(array: ByteArray): ByteArray {
        random.nextBytes(array)
        return array
    }


    override fun nextDouble(): Double {
        return random.nextDouble()
    }

    override fun nextFloat(): Float {
        return random.nextFloat()
    }

    override fun nextInt(): Int {
        return random.nextInt()
    }

    override fun nextLong(): Long {
        return random.nextLong()
    }

    override fun nextInt(until: Int): Int {
        return random.nextInt(until)
    }

}
