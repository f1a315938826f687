package unnamed;

import android.content.Context;

/**
 * 处理一条 app link 的结果，处理了返回 true
 */
public abstract class AppLinkHandler {

    public abstract boolean handle(Context context, String appLinkResult);
}
