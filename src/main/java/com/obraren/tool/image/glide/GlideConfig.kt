/*
 * Holds image cache limits in a companion object, so they are shared rather than per instance.
 */
package com.obraren.tool.image.glide

import com.obraren.tool.image.api.ImageApiType

class GlideConfig : ImageApiType {
    companion object {
        // 200 MB
        var cacheSize: Long = 209715200L
            get() {
                val size = field
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                return size
            }
            /**
             * Only this class can reassign cacheSize; its 209715200 bytes equal 200 × 1024 × 1024.
             */
            private set

        private var cacheCount: Int = 250
    }
}
