/*
 * Holds a static generic maxOf; when both values compare equal, the first argument wins.
 */
package unnamed

internal open class ComparableUtils : ComparisonBase() {
    companion object {
        /**
         * 取两个值中的最大值
         */
        @SinceKotlin("1.1")
        @JvmStatic
        fun <T : Comparable<T>> maxOf(a: T, b: T): T {
            return if (a >= b) a else b
        }
    }
}
