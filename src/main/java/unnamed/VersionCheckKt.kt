package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

fun isVersionAtLeast1_4(version: BinaryVersion) = version.major > 1 || isVersionMajorOneMinorAtLeast4(version)

/**
 * Major must equal 1, so 2.0 fails while 1.4 passes; isVersionAtLeast1_4 lets any later major pass.
 */
fun isVersionMajorOneMinorAtLeast4(version: BinaryVersion) =
        version.major == 1 && version.minor >= 4
