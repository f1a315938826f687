/*
 * Receives a single boolean that tells whether something is in the foreground.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(boolean isForeground);
}
