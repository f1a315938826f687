package com.quavafen.stepaward.base.utils.ktx

import unnamed.ErrorCallback

class ObjectExtKt {

    companion object {

        @JvmStatic
        fun isEnabled(target: ObjectExtKt): Boolean = throw NullPointerException()

        @JvmStatic
        fun setLabel(target: ObjectExtKt, label: String): Unit = throw NullPointerException()

        @JvmStatic
        fun getOnStart(target: ObjectExtKt): ErrorCallback<*> = throw NullPointerException()

        @JvmStatic
        fun getOnComplete(target: ObjectExtKt): ErrorCallback<*> = throw NullPointerException()

        @JvmStatic
        fun getOnCancel(target: ObjectExtKt): ErrorCallback<*> = throw NullPointerException()

        @JvmStatic
        fun getStartTime(target: ObjectExtKt): Long = throw NullPointerException()

        @JvmStatic
        fun getEndTime(target: ObjectExtKt): Long = throw NullPointerException()

        @JvmStatic
        fun getRetryCount(target: ObjectExtKt): Int = throw NullPointerException()
    }
}
