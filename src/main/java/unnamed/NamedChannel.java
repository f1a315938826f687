/*
 * A channel whose name is fixed at construction and returned unchanged by getChannelName.
 */
package unnamed;

public class NamedChannel extends BaseChannel {
    private final String channelName;

    public NamedChannel(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        return this.channelName;
    }
}
