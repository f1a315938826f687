package unnamed

/**
 * A version given by its numbers (major, minor, ...); a missing number counts as -1.
 */
open class VersionBase(vararg numbers: Int) {
    val major: Int = numbers.getOrElse(0) { -1 }
    val minor: Int = numbers.getOrElse(1) { -1 }
}
