/*
 * Tracks a view's size, a content rectangle inside the view, and a base matrix that holds the
 * current zoom and pan. Every limit setter and applyMatrix pass the base matrix through
 * applyClampedMatrix, which keeps scale between the min and max limits and keeps translation
 * within the scaled content plus the over-scroll, then writes the clamped values back.
 * computeScaledMatrix and panTo build a new matrix from the base; applyMatrix stores it, clamps
 * it, may invalidate the view, and copies the result back to the caller. The content rectangle is
 * set from margins measured against the view size.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * 缩放矩阵工具类
 */
public class ZoomMatrixHelper {
    protected final Matrix baseMatrix = new Matrix();
    /**
     * Reused by panTo so that it does not allocate a new matrix on every pan.
     */
    protected Matrix tempMatrix;
    /**
     * Scratch space for the nine matrix entries that applyClampedMatrix reads and writes.
     */
    protected final float[] valuesBuffer = new float[9];
    protected float[] values;
    /**
     * Scale limits. The maximum starts unbounded and the minimum starts at 1.
     */
    private float maxScaleX = Float.MAX_VALUE;
    private float maxScaleY = Float.MAX_VALUE;
    private float minScaleX = 1;
    private float minScaleY = 1;
    private float scaleX = 1;
    private float scaleY = 1;
    private float translateX = 0;
    private float translateY = 0;
    protected float viewWidth = 0;
    protected float viewHeight = 0;
    protected RectF contentRect = new RectF();
    /**
     * Over-scroll in pixels: how far translation may go past the content edges.
     */
    private float overScrollX = 0;
    private float overScrollY = 0;

    public ZoomMatrixHelper() {
        values = new float[9];
        tempMatrix = new Matrix();
    }

    public void setMinScaleX(float minScaleX) {
        // The minimum scale is never below 1. The base matrix is clamped again at once, so the new
        // limit takes effect immediately.
        this.minScaleX = minScaleX < 1 ? 1 : minScaleX;
        applyClampedMatrix(baseMatrix, contentRect);
    }

    public void setMinScaleY(float minScaleY) {
        this.minScaleY = minScaleY < 1 ? 1 : minScaleY;
        applyClampedMatrix(baseMatrix, contentRect);
    }

    public void setMaxScaleX(float maxScaleX) {
        // Zero means no limit.
        this.maxScaleX = (maxScaleX == 0) ? Float.MAX_VALUE : maxScaleX;
        applyClampedMatrix(baseMatrix, contentRect);
    }

    public void setMaxScaleY(float maxScaleY) {
        this.maxScaleY = (maxScaleY == 0) ? Float.MAX_VALUE : maxScaleY;
        applyClampedMatrix(baseMatrix, contentRect);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setOverScrollX(float overScrollX) {
        // The argument is converted to pixels by ChartUtils.toPixels before it is stored.
        this.overScrollX = ChartUtils.toPixels(overScrollX);
    }

    public void setOverScrollY(float overScrollY) {
        this.overScrollY = ChartUtils.toPixels(overScrollY);
    }

    public boolean isScaleXBelowMax() {
        return scaleX < maxScaleX;
    }

    public boolean isScaleYBelowMax() {
        return scaleY < maxScaleY;
    }

    public boolean isScaleYZoomed() {
        return scaleY > minScaleY;
    }

    public boolean isScaleXZoomed() {
        return scaleX > minScaleX;
    }

    public boolean hasNoOverScroll() {
        return (overScrollX <= 0) && (overScrollY <= 0);
    }

    public boolean isScaleYMinimal() {
        // True only when scaleY has not passed minScaleY and minScaleY is exactly 1. A minimum
        // raised above 1 makes this false even at that minimum.
        return !(scaleY > minScaleY) && !(minScaleY > 1);
    }

    public boolean isAtMinScale() {
        return isScaleXMinimal() && isScaleYMinimal();
    }

    public boolean isScaleXMinimal() {
        return !(scaleX > minScaleX) && !(minScaleX > 1);
    }

    public void applyClampedMatrix(Matrix matrix, RectF contentRect) {
        matrix.getValues(valuesBuffer);
        float transX = valuesBuffer[Matrix.MTRANS_X];
        float scaleX = valuesBuffer[Matrix.MSCALE_X];
        float transY = valuesBuffer[Matrix.MTRANS_Y];
        float scaleY = valuesBuffer[Matrix.MSCALE_Y];
        // Example: with min 1, max 3 and a matrix scale of 4, the stored scale becomes 3.
        this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);
        float deltaX = 0, deltaY = 0;
        if (contentRect != null) {
            deltaX = contentRect.width();
            deltaY = contentRect.height();
        }
        // X translation is kept between -(width × (scaleX − 1)) − overScrollX and overScrollX.
        // Example: width 100, scale 2 and no over-scroll give the range −100 to 0, so −150 becomes
        // −100.
        this.translateX = Math.min(Math.max(transX, -deltaX * (this.scaleX - 1) - overScrollX), overScrollX);
        // Y uses the mirrored range, from −overScrollY up to height × (scaleY − 1) + overScrollY.
        // Example: height 200 and scale 1.5 allow 0 to 100.
        this.translateY = Math.max(Math.min(transY, deltaY * (this.scaleY - 1) + overScrollY), -overScrollY);
        valuesBuffer[Matrix.MTRANS_X] = this.translateX;
        valuesBuffer[Matrix.MSCALE_X] = this.scaleX;
        valuesBuffer[Matrix.MTRANS_Y] = this.translateY;
        valuesBuffer[Matrix.MSCALE_Y] = this.scaleY;
        matrix.setValues(valuesBuffer);
    }

    public ChartPoint getCenterPoint() {
        return ChartPoint.obtain(contentRect.centerX(), contentRect.centerY());
    }

    public float getBottomMargin() {
        return viewHeight - contentRect.bottom;
    }

    public float getTop() {
        return contentRect.top;
    }

    public float getRightMargin() {
        return viewWidth - contentRect.right;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public float getContentHeight() {
        return contentRect.height();
    }

    public float getLeft() {
        return contentRect.left;
    }

    public boolean isInBoundsLeft(float x) {
        // Allows 1 pixel of slack to the left of the content edge.
        return contentRect.left <= (x + 1);
    }

    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    public void setContentBounds(float left, float top, float rightMargin, float bottomMargin) {
        // Right and bottom are given as margins from the view edges, not as coordinates.
        contentRect.set(left, top, viewWidth - rightMargin, viewHeight - bottomMargin);
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public void setViewSize(float width, float height) {
        // The margins are read before the size changes, so the content keeps its distance from
        // each edge. Example: width 500 with right at 480 gives a margin of 20; after a new width
        // of 600, right becomes 580.
        float left = getContentLeft(), top = getTop(), rightMargin = getRightMargin(), bottomMargin = getBottomMargin();
        viewHeight = height;
        viewWidth = width;
        setContentBounds(left, top, rightMargin, bottomMargin);
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    /**
     * 右边界是否不小于 x（截断到两位小数）减 1
     */
    public boolean isInBoundsRight(float x) {
        return contentRect.right >= (int) (x * 100) / 100f - 1;
    }

    public boolean isInBoundsBottom(float y) {
        // Truncates y to two decimals, so 300.129 is treated as 300.12. Unlike the right edge,
        // there is no 1-pixel slack.
        return contentRect.bottom >= (int) (y * 100) / 100f;
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    /**
     * 在基础矩阵上按焦点缩放，结果写入 matrix
     */
    public void computeScaledMatrix(float scaleX, float scaleY, float focalX, float focalY, Matrix matrix) {
        matrix.reset();
        matrix.set(baseMatrix);
        // The scale is applied around the focal point after the base transform. baseMatrix itself
        // does not change until the result is passed to applyMatrix.
        matrix.postScale(scaleX, scaleY, focalX, focalY);
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getContentWidth() {
        return contentRect.width();
    }

    public float getMinContentSide() {
        return Math.min(contentRect.width(), contentRect.height());
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public void panTo(float[] point, View targetView) {
        Matrix matrix = tempMatrix;
        matrix.reset();
        matrix.set(baseMatrix);
        float targetX = point[0];
        float targetY = point[1];
        // Moves the content so that the point lands at its top-left corner. Example: if left is 40
        // and the point's x is 140, the matrix is translated by −100.
        float deltaX = targetX - getContentLeft();
        float deltaY = targetY - getTop();

        matrix.postTranslate(-deltaX, -deltaY);
        applyMatrix(matrix, targetView,true);
    }

    public Matrix applyMatrix(Matrix matrix, View targetView, boolean invalidate) {
        // The stored matrix is clamped, then copied back into the argument so the caller sees the
        // clamped values.
        baseMatrix.set(matrix);
        applyClampedMatrix(baseMatrix, contentRect);
        if (invalidate) {
            // targetView must be non-null whenever invalidate is true.
            targetView.invalidate();
        }
        matrix.set(baseMatrix);
        return matrix;
    }
}
