/*
 * Turns touch events on a pie or radar chart into taps, long presses, finger-driven rotation and a
 * decaying fling. onTouch first offers each event to the gesture detector, which leads to
 * onSingleTapUp and onLongPress; events it reports as handled skip the rotation logic. When
 * rotation is enabled, DOWN records the start angle and point, MOVE enters rotation mode after an
 * 8 dp drag and then turns the chart, and UP converts the timed angle samples into an angular
 * velocity. decelerate spends that velocity call by call. Touch mode, start angle, samples and
 * velocity are shared state carried between these calls.
 */
package com.github.mikephil.charting.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

public class PieRadarChartTouchListener extends ChartTouchListener<PieRadarChartBase<?>> {

    // 点击初始坐标
    private MPPointF touchStartPoint = MPPointF.getInstance(0, 0);

    // 旋转开始角度
    private float startAngle = 0f;

    /**
     * 推断图表的旋转的速度
     */
    private ArrayList<VelocitySample> velocitySamples = new ArrayList<>();

    // 上次减速时间
    private long lastDecelerationMillis = 0;
    // 角速度
    private float angularVelocity = 0;

    public PieRadarChartTouchListener(PieRadarChartBase<?> chart) {
        super(chart);
    }

    /**
     * 添加之前对图表旋转速度计算的实例
     */
    private void addVelocitySample(float x, float y) {
        // Samples use the animation clock, the same clock decelerate reads, so sample times and
        // frame times are comparable.
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        // Each sample keeps the angle the chart reports for the touch point, not its x and y, so
        // calculateVelocity works entirely in angles.
        velocitySamples.add(new VelocitySample(currentAnimationTimeMillis, mChart.getAngleForPoint(x, y)));
        // Remove samples older than our sample time
        for (int i = 0, count = velocitySamples.size(); i < count - 2; i++) {
            // Drops samples from the head while the oldest is more than 1000 ms older than the new
            // one. The bound count - 2 always keeps the two newest samples, even stale ones, and
            // i-- with count-- re-checks the new head. Example: samples at 0, 500, 1200 and 1600
            // ms with now = 1600 lose 0 and 500, leaving two.
            if (currentAnimationTimeMillis - velocitySamples.get(0).timestamp > 1000) {
                velocitySamples.remove(0);
                count--;
                i--;
            } else {
                break;
            }
        }
    }

    private void clearVelocitySamples() {
        velocitySamples.clear();
    }

    /**
     * 使用滑动角度除以时间计算出速度
     */
    private float calculateVelocity() {
        // With no samples the velocity is 0, so UP starts no fling.
        if (velocitySamples.isEmpty()) {
            return 0f;
        }

        VelocitySample firstSample = velocitySamples.get(0);
        VelocitySample lastSample = velocitySamples.get(velocitySamples.size() - 1);

        // 从后往前找到角度与最后一个采样不同的采样
        VelocitySample beforeLastSample = firstSample;
        // Walks back from the newest sample to the latest one whose angle differs; this pair
        // decides the direction. If every angle is equal, the loop ends on index 0, which is
        // firstSample.
        for (int i = velocitySamples.size() - 1; i >= 0; i--) {
            beforeLastSample = velocitySamples.get(i);
            if (beforeLastSample.angle != lastSample.angle) {
                break;
            }
        }

        // Calculate the sampling time
        float timeDelta = (lastSample.timestamp - firstSample.timestamp) / 1000f;
        // Samples sharing one timestamp would divide by zero, so 0.1 s is used instead. The time
        // span runs from the first sample to the last.
        if (timeDelta == 0) {
            timeDelta = 0.1f;
        }

        // 判断是正转还是逆转
        boolean clockwise = lastSample.angle >= beforeLastSample.angle;
        // A step of more than 270 between the two samples is read as crossing the 0/360 seam.
        // Example: 350 then 5 gives 5 >= 350 false, but |5 - 350| = 345, so the result is
        // clockwise.
        if (Math.abs(lastSample.angle - beforeLastSample.angle) > 270) {
            clockwise = !clockwise;
        }

        // 在360°时，添加360°循环
        if (lastSample.angle - firstSample.angle > 180) {
            // Unwraps the seam for the total sweep by editing the stored sample in place. Example:
            // first 10 and last 350 make first 370, giving a sweep of 20.
            firstSample.angle += 360;
        } else if (firstSample.angle - lastSample.angle > 180) {
            lastSample.angle += 360;
        }

        // Degrees per second over the whole window, with the sign set by the direction test.
        // Example: a sweep of 20 over 0.5 s gives 40, or -40 when counter-clockwise.
        float velocity = Math.abs((lastSample.angle - firstSample.angle) / timeDelta);
        return clockwise ? velocity : -velocity;
    }

    /**
     * 设置开始时的角度
     */
    public void saveStartAngle(float x, float y) {
        // Stores the touch angle relative to the current rotation, so updateRotation keeps the
        // same slice under the finger. Example: a touch at 100 with rotation 30 stores 70, and a
        // later touch at 130 sets rotation 60.
        startAngle = mChart.getAngleForPoint(x, y)
                - mChart.getRawRotationAngle();
    }

    /**
     * 停止减速
     */
    public void stopDeceleration() {
        // Zero makes the next decelerate return at once. DOWN also calls this, so a new touch
        // halts a running fling.
        angularVelocity = 0.f;
    }

    /**
     * 减速
     */
    public void decelerate() {
        if (angularVelocity == 0.f) {
            return; // There's no momentum to coast on
        }

        // Friction scales the velocity once per call, while the angle step scales with the real
        // time since the previous call. UP seeds lastDecelerationMillis so that the first interval
        // is measured from release.
        long currentAnimationTimeMillis = AnimationUtils
                .currentAnimationTimeMillis();
        // Decrease angular velocity (coast to a stop)
        angularVelocity *= mChart
                .getDragDecelerationFrictionCoef();
        // Change the drag angle over time (considering frame rate)
        float timeInterval = (float) (currentAnimationTimeMillis - lastDecelerationMillis) / 1000.f;
        mChart.setRotationAngle(mChart.getRotationAngle()
                + angularVelocity * timeInterval);
        lastDecelerationMillis = currentAnimationTimeMillis;

        // Keeps requesting frames until the velocity falls below 0.001, then zeroes it so that
        // later calls do nothing.
        if (Math.abs(angularVelocity) >= 0.001) {
            Utils.postInvalidateOnAnimation(mChart);
        } else {
            stopDeceleration();
        }
    }

    @Override
    public void onLongPress(MotionEvent me) {
        // The gesture is recorded before the listener is told, and only when a listener is set.
        mLastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart
                .getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(me);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart
                .getOnChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e);
        }

        // The listener hears every tap, but the tap counts as consumed only when per-tap
        // highlighting is enabled.
        if (mChart.isHighlightPerTapEnabled()) {
            // 选中设置
            performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Confirmed taps are always claimed; the tap work is done in onSingleTapUp.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 手势管理
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }

        // 判断是否允许旋转
        if (!mChart.isRotationEnabled()) {
            // With rotation off the event is still reported as consumed.
            return true;
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling and starts a fresh sample window before the start
                // angle and point are recorded.
                startAction(event);
                stopDeceleration();
                clearVelocitySamples();

                if (mChart.isDragDecelerationEnabled()) {
                    // 将当前触摸点添加到速度追踪器
                    addVelocitySample(x, y);
                }

                // 记录当前的角度
                saveStartAngle(x, y);

                // 记录点击的初始坐标
                touchStartPoint.x = x;
                touchStartPoint.y = y;

                break;
            case MotionEvent.ACTION_MOVE:
                if (mChart.isDragDecelerationEnabled()) {
                    // 将当前触摸点添加到速度追踪器
                    addVelocitySample(x, y);
                }

                // 模式判断
                if (mTouchMode == ChartTouchListener.NONE
                        && ChartTouchListener.distance(x,
                        touchStartPoint.x, y, touchStartPoint.y) > Utils
                        .convertDpToPixel(8f)) {
                    // 旋转
                    mLastGesture = ChartTouchListener.ChartGesture.ROTATE;
                    // Rotation begins only once the finger is more than 8 dp from the DOWN point.
                    // The move that crosses the threshold switches mode without rotating, and
                    // chart scrolling is disabled for the drag.
                    mTouchMode = ChartTouchListener.ROTATE;
                    mChart.disableScroll();
                } else if (mTouchMode == ChartTouchListener.ROTATE) {
                    // 更新图片旋转
                    updateRotation(x, y);
                    mChart.invalidate();
                }
                endAction(event);
                break;
            case MotionEvent.ACTION_UP:
                // The UP point is added as the final sample. A nonzero velocity stamps the start
                // time for decelerate's first interval and requests a frame.
                if (mChart.isDragDecelerationEnabled()) {
                    // 停止减速
                    stopDeceleration();
                    // 把当前的坐标添加到velocitySample
                    addVelocitySample(x, y);
                    // 给予滑动减速的动画
                    angularVelocity = calculateVelocity();
                    if (angularVelocity != 0) {
                        lastDecelerationMillis = AnimationUtils
                                .currentAnimationTimeMillis();
                        Utils.postInvalidateOnAnimation(mChart);
                    }
                }
                // Scroll is re-enabled and the mode reset on every UP, whether or not any rotation
                // happened.
                mChart.enableScroll();
                mTouchMode = ChartTouchListener.NONE;
                endAction(event);
                break;
        }
        return true;
    }

    /**
     * 更新当前拖拽的角度
     */
    public void updateRotation(float x, float y) {
        mChart.setRotationAngle(mChart.getAngleForPoint(x, y) - startAngle);
    }

    /**
     * The fields are mutable because calculateVelocity adds 360 to stored angles in place.
     */
    private class VelocitySample {
        public long timestamp;
        public float angle;

        public VelocitySample(long timestamp, float angle) {
            this.timestamp = timestamp;
            this.angle = angle;
        }
    }
}
