/*
 * Decodes an image stream into a Bitmap in two passes, applying EXIF orientation for local JPEG
 * files. decode opens the stream, and decodeImageInfo reads only the bounds and, when allowed, the
 * EXIF orientation. resetStream then rewinds or reopens the stream so that getDecodingOptions can
 * pick a subsample factor from those bounds for the real decode. applyTransforms then scales,
 * mirrors and rotates the decoded bitmap with one matrix. DecodeResult and ExifInfo carry the
 * first pass's size and orientation to the later steps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;
import java.io.InputStream;

public class ExifAwareImageDecoder implements ImageDecoder {
    /**
     * Only the debug messages check this flag; the error and warning logs are written either way.
     */
    protected final boolean loggingEnabled;

    public ExifAwareImageDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
        Bitmap decodedBitmap;
        ExifInfo exif;
        DecodeResult result;
        InputStream imageStream = getImageStream(imageDecodingInfo);
        // A null stream ends decoding at once with a null bitmap, and no decode is attempted.
        if (imageStream == null) {
            L.e("No stream for image [%s]", imageDecodingInfo.getImageKey());
            return null;
        }
        try {
            // The bounds-only pass reads from the stream, so the stream must be rewound or
            // reopened before the full decode.
            result = decodeImageInfo(imageStream, imageDecodingInfo);
            imageStream = resetStream(imageStream, imageDecodingInfo);
            // Sampling is chosen from the first pass's size, so the full decode allocates the
            // subsampled bitmap directly.
            Options decodingOptions = getDecodingOptions(result.size, imageDecodingInfo);
            decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);
        } finally {
            // The stream is closed even when a decode throws. It may be a reopened one from
            // resetStream.
            IoUtils.closeSilently(imageStream);
        }
        if (decodedBitmap == null) {
            L.e("Image can't be decoded [%s]", imageDecodingInfo.getImageKey());
        } else {
            // Transforms run only on a successfully decoded bitmap; a null result is logged and
            // returned as null.
            exif = result.exifInfo;
            decodedBitmap = applyTransforms(decodedBitmap, imageDecodingInfo, exif.rotation, exif.flipHorizontal);
        }
        return decodedBitmap;
    }

    protected DecodeResult decodeImageInfo(InputStream imageStream, ImageDecodingInfo imageDecodingInfo) throws IOException {
        Options decodingOptions = new Options();
        decodingOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; only outWidth, outHeight and
        // outMimeType are filled in.
        BitmapFactory.decodeStream(imageStream, null, decodingOptions);
        String imageUri = imageDecodingInfo.getImageUri();
        boolean decodeExif = imageDecodingInfo.shouldConsiderExifParams();
        ExifInfo exif;
        // EXIF is read only when the request asks for it and the image is a JPEG on the file
        // scheme, because the path is opened directly. Otherwise the image is treated as unrotated
        // and unflipped.
        if (decodeExif && isLocalJpeg(imageUri, decodingOptions.outMimeType)) {
            exif = readExifInfo(imageUri);
        } else {
            exif = new ExifInfo();
        }
        // The EXIF rotation is passed into the size so that sampling is computed for the displayed
        // orientation. For example, 4000x3000 bounds with rotation 90 count as 3000 wide and 4000
        // tall.
        return new DecodeResult(new ImageSize(decodingOptions.outWidth, decodingOptions.outHeight, exif.rotation), exif);
    }

    private boolean isLocalJpeg(String imageUri, String mimeType) {
        // Both checks must hold: the MIME type from the bounds pass, compared case-insensitively,
        // and a file-scheme URI. A JPEG on any other scheme is not inspected.
        return "image/jpeg".equalsIgnoreCase(mimeType) && ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.FILE;
    }

    /**
     * Maps the EXIF Orientation tag to a clockwise rotation in degrees and a horizontal-mirror
     * flag. Mirrored orientations become a horizontal flip plus a rotation; for example,
     * FLIP_VERTICAL becomes flip plus 180 and TRANSPOSE becomes flip plus 270.
     */
    protected ExifInfo readExifInfo(String imageUri) {
        int rotation = 0;
        boolean flip = false;
        try {
            // The file scheme prefix is cropped off to give a filesystem path. A missing tag
            // defaults to ORIENTATION_NORMAL, which, like any unlisted value, matches no case and
            // keeps rotation 0 with no flip.
            switch (new ExifInterface(ImageDownloader.Scheme.FILE.crop(imageUri)).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    flip = true;
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flip = true;
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    flip = true;
                    rotation = 90;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is not fatal: the warning is logged and the image is decoded
            // without rotation or flip.
            L.w("Can't read EXIF tags from file [%s]", imageUri);
        }
        return new ExifInfo(rotation, flip);
    }

    protected InputStream getImageStream(ImageDecodingInfo imageDecodingInfo) throws IOException {
        return imageDecodingInfo.getDownloader().getStream(imageDecodingInfo.getImageUri(), imageDecodingInfo.getExtraForDownloader());
    }

    protected InputStream resetStream(InputStream imageStream, ImageDecodingInfo imageDecodingInfo) throws IOException {
        // reset can throw if no mark is set or the mark has been invalidated; that failure falls
        // through to reopening the stream.
        if (imageStream.markSupported()) {
            try {
                imageStream.reset();
                return imageStream;
            } catch (IOException ignored) {
            }
        }
        // The old stream is closed before a fresh one is requested from the downloader. The caller
        // must use the returned stream, not the one it passed in.
        IoUtils.closeSilently(imageStream);
        return getImageStream(imageDecodingInfo);
    }

    /**
     * Builds one matrix and applies it in a single createBitmap call. Scaling is set first, then
     * postScale and postRotate append the flip and the rotation after it, so the mirror is applied
     * before the turn.
     */
    protected Bitmap applyTransforms(Bitmap bitmap, ImageDecodingInfo imageDecodingInfo, int rotation, boolean flipHorizontal) {
        Matrix matrix = new Matrix();
        ImageScaleType scaleType = imageDecodingInfo.getImageScaleType();
        // Only the EXACTLY scale types resize after decoding; the other types rely only on the
        // subsampling from getDecodingOptions.
        if (scaleType == ImageScaleType.EXACTLY || scaleType == ImageScaleType.EXACTLY_STRETCHED) {
            // The rotation is included so that the scale is computed against the bitmap's rotated
            // dimensions.
            ImageSize size = new ImageSize(bitmap.getWidth(), bitmap.getHeight(), rotation);
            float scale = ImageSizeUtils.computeImageScale(size, imageDecodingInfo.getTargetSize(), imageDecodingInfo.getViewScaleType(), scaleType == ImageScaleType.EXACTLY_STRETCHED);
            // A scale of exactly 1 leaves this step out of the matrix and avoids a needless
            // resample.
            if (Float.compare(scale, 1.0f) != 0) {
                matrix.setScale(scale, scale);
                if (loggingEnabled) {
                    L.d("Scale subsampled image (%1$s) to %2$s (scale = %3$.5f) [%4$s]", size, size.scale(scale), scale, imageDecodingInfo.getImageKey());
                }
            }
        }
        if (flipHorizontal) {
            matrix.postScale(-1.0f, 1.0f);
            if (loggingEnabled) {
                L.d("Flip image horizontally [%s]", imageDecodingInfo.getImageKey());
            }
        }
        if (rotation != 0) {
            matrix.postRotate(rotation);
            if (loggingEnabled) {
                L.d("Rotate image on %1$d° [%2$s]", rotation, imageDecodingInfo.getImageKey());
            }
        }
        // Filtering is on for smoother resampling. With an identity matrix, createBitmap may
        // return the same instance.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a new bitmap was produced, so the returned bitmap is
        // never a recycled one.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Chooses inSampleSize for the full decode. NONE keeps full resolution, and NONE_SAFE applies
     * only the minimum sampling computed for the size. Every other type fits the target size,
     * rounding to a power of two only for IN_SAMPLE_POWER_OF_2.
     */
    protected Options getDecodingOptions(ImageSize imageSize, ImageDecodingInfo imageDecodingInfo) {
        ImageScaleType imageScaleType = imageDecodingInfo.getImageScaleType();
        int scale;
        if (imageScaleType == ImageScaleType.NONE) {
            scale = 1;
        } else if (imageScaleType == ImageScaleType.NONE_SAFE) {
            scale = ImageSizeUtils.computeMinImageSampleSize(imageSize);
        } else {
            scale = ImageSizeUtils.computeImageSampleSize(imageSize, imageDecodingInfo.getTargetSize(), imageDecodingInfo.getViewScaleType(), imageScaleType == ImageScaleType.IN_SAMPLE_POWER_OF_2);
        }
        if (scale > 1 && loggingEnabled) {
            L.d("Subsample original image (%1$s) to %2$s (scale = %3$d) [%4$s]", imageSize, imageSize.scaleDown(scale), scale, imageDecodingInfo.getImageKey());
        }
        // The request's own Options object is changed in place and returned, so its other settings
        // carry into the decode.
        Options decodingOptions = imageDecodingInfo.getDecodingOptions();
        decodingOptions.inSampleSize = scale;
        return decodingOptions;
    }

    /**
     * Pairs the first pass's orientation-adjusted bounds size with the EXIF data for the later
     * decode steps.
     */
    protected static class DecodeResult {
        public final ExifInfo exifInfo;
        public final ImageSize size;

        protected DecodeResult(ImageSize size, ExifInfo exifInfo) {
            this.size = size;
            this.exifInfo = exifInfo;
        }
    }

    protected static class ExifInfo {
        public final boolean flipHorizontal;
        public final int rotation;

        /**
         * Used when EXIF is not read: no rotation and no flip.
         */
        protected ExifInfo() {
            this.rotation = 0;
            this.flipHorizontal = false;
        }

        protected ExifInfo(int rotation, boolean flipHorizontal) {
            this.rotation = rotation;
            this.flipHorizontal = flipHorizontal;
        }
    }
}
