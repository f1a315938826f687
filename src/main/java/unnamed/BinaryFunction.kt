/*
 * Two-argument function type that lambdas convert to and callers invoke directly.
 */
package unnamed

fun interface BinaryFunction<P1, P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
