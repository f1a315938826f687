package unnamed

/**
 * A callback with no argument (Java classes implement it raw, with `Object invoke()`).
 */
fun interface ErrorCallback<R> {
    fun invoke(): R
}
