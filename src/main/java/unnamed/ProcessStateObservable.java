package unnamed;

/** Tells its callbacks whether the app process went to the foreground (true) or the background (false). */
public interface ProcessStateObservable {
    void addCallback(ResultCallback callback);

    void removeCallback(ResultCallback callback);
}
