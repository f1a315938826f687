/*
 * An immutable chart point; obtain builds a new instance on every call.
 */
package unnamed;

/** A point of a chart. */
public final class ChartPoint {
    public final float x;
    public final float y;

    private ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static ChartPoint obtain(float x, float y) {
        return new ChartPoint(x, y);
    }
}
