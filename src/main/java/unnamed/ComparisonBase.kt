package unnamed

/** Base of the comparison helpers. */
internal open class ComparisonBase
