/*
 * Chooses a concrete ad loader from an ad source and a position config item. The source type must
 * equal one decoded value, and then the item's numeric ad type picks the loader class. Every
 * loader receives the same six constructor arguments. The method returns null when the source type
 * differs or the ad type has no case.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory2 {

    public static AdLoader create(Context context,
                                  AdSource adSource,
                                  PositionConfigBean.PositionConfigItem item,
                                  IAdListener adListener,
                                  AdWorkerParams adWorkerParams,
                                  String appId) {
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }

        // -1 is the default when the item is null. It matches no case below, so a null item always
        // ends in null.
        int adType = -1;
        if (item != null) {
            adType = item.getAdType();
        }

        if (sourceType.equals(StringDecoder.decode(""))) {
            // For example, adType 9 gives a RewardVideoLoader and 7 gives a SplashLoader. Values
            // with no case, such as 6 or 8, break out and reach the null return.
            switch (adType) {
                case 11:
                    return new BeforeIconLoader(context, adSource, item, adListener, adWorkerParams, appId);
                case 4:
                    return new PopupLoader(context, adSource, item, adListener, adWorkerParams, appId);
                case 3:
                    return new BannerLoader(context, adSource, item, adListener, adWorkerParams, appId);
                case 10:
                    return new FullPopupLoader(context, adSource, item, adListener, adWorkerParams, appId);
                case 9:
                    return new RewardVideoLoader(context, adSource, item, adListener, adWorkerParams, appId);
                case 7:
                    return new SplashLoader(context, adSource, item, adListener, adWorkerParams, appId);
                case 2:
                    return new FeedCardLoader(context, adSource, item, adListener, adWorkerParams, appId);
                case 1:
                    return new NotifyBarLoader(context, adSource, item, adListener, adWorkerParams, appId);
                case 5:
                    return new DrawVideoLoader(context, adSource, item, adListener, adWorkerParams, appId);
                default:
                    break;
            }
        }
        // Callers must handle null, because no fallback loader is created.
        return null;
    }
}
