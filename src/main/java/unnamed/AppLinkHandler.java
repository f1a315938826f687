package unnamed;

import android.content.Context;

/**
 * Handles one kind of app link; answers whether it took the link.
 */
public abstract class AppLinkHandler {

    public abstract boolean handle(Context context, String appLinkResult);
}
