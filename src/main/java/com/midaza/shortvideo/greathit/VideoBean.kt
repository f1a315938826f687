package com.midaza.shortvideo.greathit

import java.io.Serializable

/** One song of the list that the server pages: the quiz shows its two options, the practise page its title and lyrics. */
class VideoBean : Serializable {
    var id: Int = 0
    var title: String? = null
    /** The lyrics. */
    var songValue: String? = null
    var sourceUrl: String? = null
    /** The two titles offered, split by "," or ";". */
    var options: String = ""
    /** The right title. */
    var answer: String? = null
    /** 0 unanswered, 1 or 2 the option picked. Fields, so that JSON's "answer" goes to answer only. */
    @JvmField var isAnswer: Int = 0
    @JvmField var isPlay: Boolean = false
}
