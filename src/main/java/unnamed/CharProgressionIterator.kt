/*
 * Steps chars from first to last by step; an empty range starts with hasMore false.
 */
package unnamed

class CharProgressionIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val lastChar = last.toInt()
    private var hasMore = if (step > 0) first <= last else first >= last
    private var nextValue = if (hasMore) first.toInt() else lastChar

    override fun hasNext(): Boolean = hasMore

    override fun nextChar(): Char {
        val value = nextValue
        // Reaching lastChar ends iteration: for 'a'..'c' step 1, returning 'c' clears hasMore.
        if (value == lastChar) {
            if (!hasMore) throw kotlin.NoSuchElementException()
            hasMore = false
        }
        else {
            nextValue += step
        }
        return value.toChar()
    }
}
