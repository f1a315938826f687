package unnamed

/**
 * A callback with one argument.
 */
fun interface ValueCallback2<P, R> {
    fun invoke(value: P): R
}
