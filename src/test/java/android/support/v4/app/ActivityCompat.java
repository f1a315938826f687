package android.support.v4.app;

/**
 * Host stand-in. arouter-api 1.5.2 starts a route's activity through the old support library's ActivityCompat; on a
 * device the build's Jetifier points those calls at androidx.core.app.ActivityCompat, and here this class does that.
 */
public class ActivityCompat extends androidx.core.app.ActivityCompat {
}
