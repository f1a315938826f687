/*
 * Picks a concrete AdLoader for an ad source and a position's config item. The source type must
 * equal a string resolved through StringHelper. If it does, the config item's numeric ad type
 * selects one of fourteen loader classes, covering types 2 through 15. Each selected loader gets
 * the same six arguments unchanged. Any other source type or ad type yields null, so callers must
 * check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringHelper;

public class AdLoaderFactory {
    //创建广告加载
    public static AdLoader create(Context context, AdSource adSource,
                                  PositionConfigBean.PositionConfigItem positionConfigItem,
                                  final IAdListener adListener, AdWorkerParams adParameter, String positionId) {
        // The empty default keeps the equals call below from dereferencing null when no source is
        // given.
        String adSourceType = "";
        if (adSource != null) {
            adSourceType = adSource.getSourceType();
        }

        // -1 matches no case, so a missing config item always ends at the null return.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // Only this one source type is handled; every other source type skips the switch entirely.
        if (adSourceType.equals(StringHelper.resolve(""))) {
            // Most types map to the AdWorkerType class with the same number; the exceptions are
            // type 2, which builds SplashAdLoader, and type 7, which builds BannerAdLoader.
            switch (adType) {
                case 2:
                    return new SplashAdLoader(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 3:
                    return new AdWorkerType3(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 4:
                    return new AdWorkerType4(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 5:
                    return new AdWorkerType5(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 6:
                    return new AdWorkerType6(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 7:
                    return new BannerAdLoader( context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 8:
                    return new AdWorkerType8(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 9:
                    return new AdWorkerType9(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 10:
                    return new AdWorkerType10(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 11:
                    return new AdWorkerType11(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 12:
                    return new AdWorkerType12(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 13:
                    return new AdWorkerType13(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 14:
                    return new AdWorkerType14(context, adSource, positionConfigItem, adListener, adParameter, positionId);
                case 15:
                    return new AdWorkerType15(context, adSource, positionConfigItem, adListener, adParameter, positionId);

            }
        }

        // Reached for an unmatched source type or for any ad type outside 2 to 15, such as 0, 1,
        // -1 or 16; there is no default loader.
        return null;
    }
}
