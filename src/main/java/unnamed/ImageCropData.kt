/*
 * Holds a cropped bitmap and a private rectangle; both take part in equality.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect

data class ImageCropData(val crop: Bitmap, private val rectInSource: Rect)
