package unnamed;

/** A request that the ad web page runs when it opens. */
public interface WebRequest {
    void run();
}
