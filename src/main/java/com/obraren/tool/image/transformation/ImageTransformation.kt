package com.obraren.tool.image.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation

/** A bitmap transformation of the image engine (Glide). */
typealias ImageTransformation = Transformation<Bitmap>
