/*
 * Asks the backend for three remote switches. Each method posts to its own path, which UrlHelper
 * turns into a full URL. It then enqueues the call, so the given IResponse receives the boolean
 * answer and the method itself returns nothing.
 */
package unnamed;

import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.UrlHelper;
import com.obraren.tool.network.response.IResponse;

/**
 * Asks the backend for the app's remote switches; each answer's data is a boolean.
 */
public class RemoteFlagApi {
    public static final String PATH_ENABLED = "api/flag/enabled";
    public static final String PATH_RESULT = "api/flag/result";
    public static final String PATH_SHOWN = "api/flag/shown";

    public static void requestEnabledFlag(IResponse<Boolean> response) {
        NetworkApi.post(UrlHelper.buildUrl(PATH_ENABLED)).enqueue(response);
    }

    public static void requestResultFlag(IResponse<Boolean> response) {
        NetworkApi.post(UrlHelper.buildUrl(PATH_RESULT)).enqueue(response);
    }

    public static void requestShownFlag(IResponse<Boolean> response) {
        NetworkApi.post(UrlHelper.buildUrl(PATH_SHOWN)).enqueue(response);
    }
}
