/*
 * Inclusive step-one integer range whose bounds, emptiness, membership and equality all derive
 * from first() and last().
 */
package unnamed

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {

    companion object {
        val EMPTY: IntRange = IntRange(1, 0)
    }

    override val start: Int
        get() = first()

    override val endInclusive: Int
        get() = last()

    override fun isEmpty(): Boolean = first() > last()

    override fun contains(value: Int): Boolean = first() <= value && value <= last()

    /**
     * Empty ranges are equal whatever their bounds, so 5..2 equals EMPTY.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first() == other.first() && last() == other.last())

    /**
     * Every empty range hashes to -1, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first() + last())

    override fun toString(): String = "${first()}..${last()}"
}
