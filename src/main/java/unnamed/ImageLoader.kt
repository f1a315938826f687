package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.quavafen.stepaward.R

/** Loads a picture from its address into a view (with Glide); until it comes, or where nothing answers, a plain placeholder shows. */
class ImageLoader private constructor(private val glide: RequestManager) {

    fun load(url: String): RequestBuilder<Drawable> =
        glide.load(url).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)

    companion object {
        @JvmStatic
        fun with(context: Context) = ImageLoader(Glide.with(context))
    }
}
