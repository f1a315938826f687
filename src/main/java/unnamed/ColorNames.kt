package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.oO0OOOo
import kotlin.reflect.jvm.internal.impl.name.oOOoOOoO

object ColorNames {
    val annotations: Set<oOOoOOoO> = listOf(
        oO0OOOo.oOOoOOoO,
        oO0OOOo.o000o0oO,
        oO0OOOo.O0O00O0,
        oO0OOOo.o0O00000,
        oO0OOOo.oooOoo_3,
        oO0OOOo.oO0000o0
    ).mapTo(LinkedHashSet()) { oOOoOOoO.o0O00OO(it) }
}
