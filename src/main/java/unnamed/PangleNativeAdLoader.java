/*
 * Loads one native ad from the Pangle (ByteDance) SDK for the configured position and feeds it
 * into the shared BaseAdLoader flow. buildAdSlot builds the request, and it is reused both for
 * loading and for producing a bidding token. On success the first ad is kept, wrapped in
 * PangleNativeAdData and reported to the listener. On an error or an empty result, loadNext is
 * called and the failure is recorded. getAdvertisersInformation and destroy work on the ad kept by
 * a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.PangleNativeAdData;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringHelper;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class PangleNativeAdLoader extends BaseAdLoader {

    private TTNativeAd nativeAd;

    public PangleNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, item, adListener, adWorkerParams, positionId);

    }
    /**
     * The slot asks for exactly one ad, and it is attached to a bid only when bidAdm is non-empty;
     * configureAdSlot lets the base class add its own settings before build.
     */
    private AdSlot buildAdSlot(){
        AdSlot.Builder builder  = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                //一次拉取广告的个数
                .setAdCount(1);

        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        configureAdSlot(builder);
        return builder.build();
    }


    @Override
    protected void loadAd() {
        getTTAdNative().loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // The next source is started before the failure is recorded, with the code and
                // message joined by a resolved separator.
                loadNext();
                loadFailStat(code +StringHelper.resolve("")+ message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringHelper.resolve(""));
                    return;
                }
                // Only the first ad is used, which matches the count of 1 requested in
                // buildAdSlot.
                nativeAd = ads.get(0);
                // Media extra info is parsed before the data wrapper is created and before the
                // listener is told the ad is loaded.
                parseMediaExtraInfo(nativeAd.getMediaExtraInfo());
                nativeAdData = new PangleNativeAdData(nativeAd, adListener,PangleNativeAdLoader.this);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }


        });
    }


    @Override
    public void destroy() {
        if (null != nativeAd ) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
    }

    @Override
    protected String getBiddingToken2() {
        // Builds a fresh slot, so the token reflects the current positionId and bidAdm.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Looks up a field declared on the parent class of the ad's runtime type, so this requires
        // a loaded nativeAd. Any missing field, null value or failed call surfaces as a Throwable
        // to the caller.
        Field field = nativeAd.getClass().getSuperclass().getDeclaredField(StringHelper.resolve(""));
        field.setAccessible(true);
        Object obj = field.get(nativeAd);
        return (JSONObject) obj.getClass().getDeclaredMethod(StringHelper.resolve("")).invoke(obj);
    }
}
