/*
 * Pairs a bitmap with a rotation in degrees and derives the matrix and on-screen size for drawing
 * it rotated about its center.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
    private Bitmap bitmap;
    // How many degrees it will rotate.
    private int rotation;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * For a 100x40 bitmap at 90 degrees, the center moves to the origin by (-50,-20), rotates,
     * then shifts by (20,50), which is half the 40x100 display size. The result fills 0 to 40
     * across and 0 to 100 down. Zero rotation returns the identity.
     */
    public Matrix getRotationMatrix() {
        Matrix m = new Matrix();
        if (rotation != 0) {
            // Put the image's center at the origin.
            m.preTranslate(-(getBitmap().getWidth() / 2),
                    -(getBitmap().getHeight() / 2));

            // Rotate the image.
            m.postRotate(rotation);

            // Move the image back home.
            m.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }
        return m;
    }

    public int getDisplayWidth() {
        if (isQuarterTurned()) {
            return bitmap.getHeight();
        } else {
            return bitmap.getWidth();
        }
    }

    public int getDisplayHeight() {
        if (isQuarterTurned()) {
            return bitmap.getWidth();
        } else {
            return bitmap.getHeight();
        }
    }

    /**
     * Integer division makes 90, 270 and -90 true, and 0, 180 and 45 false.
     */
    public boolean isQuarterTurned() {
        return (rotation / 90) % 2 != 0;
    }
}
