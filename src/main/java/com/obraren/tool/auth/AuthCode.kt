/*
 * Wraps an integer result code as a value object whose equality, hash and string form all derive
 * from that one code.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringHelper

class AuthCode(code: Int) {
    val code: Int = code
        get() {
            val value = field
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
            return value
        }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AuthCode) return false
        return code == o.code
    }

    /**
     * Returns the code directly, so any two instances equal under equals also share a hash.
     */
    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return StringHelper.resolve("") + code + ")"
    }
}
