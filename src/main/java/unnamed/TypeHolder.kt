/*
 * Supplies one shared UserDataKey, whose default identity equality lets it serve as a distinct
 * key.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

internal object TypeHolder {
    val typeHolder: CallableDescriptor.UserDataKey<Any> = object : CallableDescriptor.UserDataKey<Any> {

    }
}
