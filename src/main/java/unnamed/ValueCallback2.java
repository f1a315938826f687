package unnamed;

/**
 * A callback with one argument that gives back a result (Unit/Void where nothing is given back).
 */
public interface ValueCallback2<P, R> {
    R invoke(P value);
}
