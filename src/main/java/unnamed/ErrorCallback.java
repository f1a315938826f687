package unnamed;

/**
 * A callback without argument that gives back a result (Unit/Void where nothing is given back).
 */
public interface ErrorCallback<R> {
    R invoke();
}
