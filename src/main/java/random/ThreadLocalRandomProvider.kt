/*
 * Gives each thread its own java.util.Random, created the first time that thread uses it, behind
 * the DelegatingRandom API.
 */
package random

class ThreadLocalRandomProvider : DelegatingRandom() {
    class RandomThreadLocal : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random {
            return java.util.Random()
        }
    }

    val implStorage = RandomThreadLocal()

    override val random: java.util.Random
        get() = implStorage.get()
}
