/*
 * A mutable holder pairing a public enabled flag with a public long timestamp.
 */
package unnamed;

public class StateHolder {
    public boolean enabled;
    public long timestamp;

    public StateHolder() {
    }
}
