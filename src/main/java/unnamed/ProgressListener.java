/*
 * A callback pair: onProgress reports an integer progress value and onComplete signals the end.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int progress);

    void onComplete();
}
