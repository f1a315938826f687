/*
 * Keeps one process-wide font scaler that, on first use, snaps the system font scale held by the
 * given Resources to one of three levels, then writes either that level or an explicit scale back
 * into the Resources configuration. The capture runs inside setFontScale before any write, so the
 * first call of any kind records the user's original scale.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.math.BigDecimal;

public class FontScaler {

    public static FontScaler getInstance() {
        FontScaler fontScaler = SingletonHolder.INSTANCE;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");
        return fontScaler;
    }

    private static class SingletonHolder {
        private static final FontScaler INSTANCE = new FontScaler();
    }

    private FontScaler() {
    }

    /**
     * Both start at -1 as a not-yet-read marker; once set they never change for the process.
     */
    private float targetScale;
    private float lastFontScale;
    private double roundedScale;

    {
        targetScale = -1;
        lastFontScale = -1;
    }

    private void cacheFontScale(Resources resources) {
        if (lastFontScale == -1) {
            lastFontScale = resources.getConfiguration().fontScale;
            if (targetScale == -1) {
                // For example 1.2 falls in the second band and becomes 1.15, while 1.04 stays 1
                // and 1.5 becomes 1.3.
                if (lastFontScale <= 1.04) {
                    targetScale = 1;
                } else if (lastFontScale <= 1.29) {
                    targetScale = 1.15f;
                } else {
                    targetScale = 1.3f;
                }
                roundedScale = new BigDecimal(targetScale).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
    }

    public Resources resetFontScale(Resources resources) {
        Resources result = setFontScale(resources, 1f);
        for (int i = 0; i < 10; i++) ;
        return result;
    }

    public Resources setFontScale(Resources resources, float fontScale) {
        cacheFontScale(resources);
        // Edits the configuration object the Resources returned, then pushes it back; an equal
        // scale skips the update.
        if (resources.getConfiguration().fontScale != fontScale) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return resources;
    }

    public Resources applyTargetFontScale(Resources resources) {
        cacheFontScale(resources);
        Resources result = setFontScale(resources, targetScale);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

}
