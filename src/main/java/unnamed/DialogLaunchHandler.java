/*
 * Parses an app-link JSON string and, when its route type matches, reads dialog settings from a
 * nested object and asks the support service to open a general dialog, returning true only once
 * that launch call has been made.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

public class DialogLaunchHandler extends AppLinkHandler {

    @Override
    public boolean handle(Context context, String appLinkResult) {
        try {
            JSONObject appLinkJson = new JSONObject(appLinkResult);
            String routeType = appLinkJson.optString(StringHelper.resolve(""));
            // An empty or different route type means the link is not for this handler, so it
            // returns false without doing anything.
            if (TextUtils.isEmpty(routeType)
                    || !routeType.equals(StringHelper.resolve("")))
                return false;

            JSONObject uriObject = appLinkJson.optJSONObject(StringHelper.resolve(""));
            if (uriObject == null) {
                return false;
            }

            // Missing keys fall back to optInt's 0 and optString's empty string rather than
            // failing.
            int dialogType = uriObject.optInt(StringHelper.resolve(""));
            String dialogDesc = uriObject.optString(StringHelper.resolve(""));
            String adPosition = uriObject.optString(StringHelper.resolve(""));
            String adSources = uriObject.optString(StringHelper.resolve(""));
            SceneAdPath trackPath = new SceneAdPath(adPosition, adSources);
            ModuleService.getService(ISupportService.class).LaunchGeneralDialog(context, dialogType, dialogDesc, trackPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
