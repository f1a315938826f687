/*
 * Loads and shows a Baidu splash ad on top of the shared Baidu loader base. loadAfterInit builds
 * request parameters from the screen size in dp plus three extras, creates the SplashAd with an
 * interaction listener, and starts loading. The listener forwards SDK events to adListener, and on
 * failure it records the failure and moves on through loadNext. Bidding results go back to the SDK
 * in three steps: the price is set on cache success, a success call is made when the ad is
 * presented, and a fail call is made on loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class SplashAdLoader extends BaseBaiduAdLoader {

    /**
     * Null until loadAfterInit runs. doShow calls it without a check, so showing must follow a
     * load.
     */
    private SplashAd splashAd;

    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, item, adListener, adWorkerParams, appId);
    }

    // Reads a nested field of the SDK splash object by reflection
    @Override
    protected Object getRawAdObject() throws Throwable {
        // Two reflection steps: read one field of splashAd, then one field of that value. A
        // missing field throws, which the declared Throwable passes to the caller.
        Object fieldValue = ReflectUtils.reflect(splashAd)
                .field(StringDecoder.decode(""))
                .get();

        return ReflectUtils.reflect(fieldValue)
                .field(StringDecoder.decode(""))
                .get();
    }

    @Override
    protected void doShow(Activity activity) {
        // With no container, it shows a debug toast and returns without showing the ad.
        if (params.getBannerContainer() == null) {
            debugToast(StringDecoder.decode(""));
            return;
        }

        splashAd.show(params.getBannerContainer());
    }

    @Override
    protected void biddingECPMLoss(AdLoader lowER) {
        super.biddingECPMLoss(lowER);

        if (splashAd != null) {
            // Sends the SDK the base class's fail code and the info map built from lowER. This
            // happens only if a splash ad was created.
            String ecpmLevel = getBiddingFailCode();
            HashMap extra = buildBiddingLossInfo(lowER);
            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmLevel + StringDecoder.decode("") + extra.toString();

            splashAd.biddingFail(ecpmLevel, extra);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void loadAfterInit() {

        // Width and height come from the current configuration in dp. On a 360 by 640 dp screen,
        // for example, the request carries 360 and 640.
        final RequestParameters.Builder builder = createRequestParametersBuilder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));

        // The application context is passed, so the SDK object holds no reference to an activity
        // context.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(),
                new SplashInteractionListener() {
                    @Override
                    public void onAdDismissed() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdPresent() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Reports a winning bid at display time with the current ECPM level.
                        if (splashAd != null) {
                            String message = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + splashAd.getECPMLevel();
                            splashAd.biddingSuccess(splashAd.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdClick() {
                        StringDecoder.decode("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onADLoaded() {
                    }

                    // Loaded is signalled on cache success rather than in onADLoaded. In bidding
                    // mode, the parsed ECPM price is set before onAdLoaded, so it is already
                    // available when the listener runs.
                    @Override
                    public void onAdCacheSuccess() {
                        StringDecoder.decode("");

                        if (isBidding()) {
                            setCurADSourceEcpmPrice(parseEcpm(splashAd.getECPMLevel()));
                        }

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdCacheFailed() {
                    }

                    @Override
                    public void onAdFailed(String s) {
                        String message = StringDecoder.decode("") + s;
                        loadFailStat(s);
                        loadNext();
                    }
                });

        splashAd.load();
    }
}
