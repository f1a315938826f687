package unnamed;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ChannelUtils;

/**
 * The channel the app was packed for (ChannelUtils'). The start picks the channel's privacy dialog by it.
 */
public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return ChannelUtils.getChannelName(Utils.getApp());
    }
}
