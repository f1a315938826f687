package unnamed;

/** A distribution channel. */
public abstract class BaseChannel {
    public abstract String getChannelName();
}
