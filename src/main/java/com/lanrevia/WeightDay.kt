package com.lanrevia

/** One day's weight record: the day ("MM.dd") and the weight. */
data class WeightDay(var date: String = "", var weight: Int = 0)
