/*
 * Static accessors on ObjectExtKt for an enabled flag, a label, start, complete and cancel
 * callbacks, start and end times, and a retry count. Each one takes the instance to act on as its
 * first argument.
 */
package com.quavafen.stepaward.base.utils.ktx

class ObjectExtKt {

    companion object {

        @JvmStatic
        fun isEnabled(target: ObjectExtKt): Boolean = throw NullPointerException()

        @JvmStatic
        fun setLabel(target: ObjectExtKt, label: String): Unit = throw NullPointerException()

        @JvmStatic
        fun getOnStart(target: ObjectExtKt): Function0<*> = throw NullPointerException()

        @JvmStatic
        fun getOnComplete(target: ObjectExtKt): Function0<*> = throw NullPointerException()

        @JvmStatic
        fun getOnCancel(target: ObjectExtKt): Function0<*> = throw NullPointerException()

        @JvmStatic
        fun getStartTime(target: ObjectExtKt): Long = throw NullPointerException()

        @JvmStatic
        fun getEndTime(target: ObjectExtKt): Long = throw NullPointerException()

        @JvmStatic
        fun getRetryCount(target: ObjectExtKt): Int = throw NullPointerException()
    }
}
