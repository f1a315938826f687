/*
 * A generic single-method test that reports whether an object is accepted.
 */
package unnamed;

public interface Filter<T> {
    boolean accept(T obj);
}
