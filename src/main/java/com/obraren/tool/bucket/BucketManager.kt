package com.obraren.tool.bucket

/**
 * Holds the product number of the app.
 */
class BucketManager {
    var productNo: String = ""

    companion object {
        @JvmStatic
        val instance = BucketManager()
    }
}
