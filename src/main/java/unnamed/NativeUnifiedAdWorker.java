/*
 * Loads one self-rendered ad through NativeUnifiedAD and wraps it for the base native worker.
 * loadAd builds a listener, creates the loader with or without extraParam, and requests data. On
 * success it keeps the first result in unifiedAdData, passes its eCPM and extra info upward,
 * builds a GdtNativeAd into nativeAdData, flags success and notifies the listener. An empty result
 * or an error moves on through loadNext. Bidding notices, resume, destroy and advertiser info act
 * on unifiedAdData; showing uses nativeAdData.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.GdtNativeAd;
import com.xm.ark.adcore.ad.listener.AdListenerWrapper;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 使用 NativeUnifiedAD 加载自渲染广告
 */
public class NativeUnifiedAdWorker extends BaseNativeAdWorker {

    /**
     * Stays null until onADLoaded receives a non-empty list; the win, loss, resume and destroy
     * methods check it for null first.
     */
    private NativeUnifiedADData unifiedAdData;

    public NativeUnifiedAdWorker(Context context, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adParameter, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adParameter, positionId);
    }

    @Override
    protected void loadAd() {
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // A null or empty list moves on through loadNext without calling notifyFailure,
                // unlike onNoAD.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first ad in the list is used; any others are ignored.
                unifiedAdData = adList.get(0);
                setEcpmInfo(unifiedAdData.getECPM(), unifiedAdData.getECPMLevel());
                setExtraInfo(unifiedAdData.getExtraInfo());

                VideoOption videoOption = null;
                // A mutedConfig of 0 passes no VideoOption at all; 1 mutes both autoplay and the
                // detail page, and any other nonzero value builds an option with both unmuted.
                if (mutedConfig != 0) {
                    boolean adPlayMuted = (mutedConfig == 1);
                    videoOption = new VideoOption.Builder()
                            .setAutoPlayMuted(adPlayMuted)
                            .setDetailPageMuted(adPlayMuted).build();
                }

                nativeAdData = new GdtNativeAd(unifiedAdData, videoOption, sceneAdId,
                        /*sourceType*/getSource().getSourceType(),
                        positionId,
                        adListener);

                // The flag is set before onAdLoaded, so code reacting to that callback already
                // sees a successful load.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // Failure is reported before loadNext moves on; the stat then joins the error code
                // and message around a resolved separator.
                notifyFailure("", 0, 3);
                loadNext();

                loadFailStat(error.getErrorCode() + StringHelper.resolve("") + error.getErrorMsg());
            }
        };

        NativeUnifiedAD nativeAd;
        // extraParam is passed only when non-empty; TextUtils.isEmpty treats null as empty too.
        if (TextUtils.isEmpty(extraParam)) {
            nativeAd = new NativeUnifiedAD(application, positionId, nativeADUnifiedListener /* 广告事件监听器 */);
        } else {
            nativeAd = new NativeUnifiedAD(application, positionId, nativeADUnifiedListener /* 广告事件监听器 */, extraParam);
        }

        //请求广告纯数据
        nativeAd.loadData(1);
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The wrapper around adListener is installed before renderNativeInteraction, so events
            // raised while rendering already reach it.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        renderNativeInteraction(activity);
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void sendWinNotice() {
        // Reports the price field inherited from the base worker as the winning price.
        if (unifiedAdData != null) {
            unifiedAdData.sendWinNotification(price);
        }
    }

    @Override
    protected void sendLossNotice(String sourceType, int priceECPM) {
        if (unifiedAdData != null) {
            String lossPointChId = StringHelper.resolve("")
                    + getSource().getSourceType() + StringHelper.resolve("")
                    + positionId + StringHelper.resolve("")
                    + sourceType + StringHelper.resolve("")
                    + priceECPM;
            // Sends the competing price, a fixed reason code of 1 and the competing source type.
            unifiedAdData.sendLossNotification(priceECPM, 1, sourceType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unifiedAdData != null) {
            unifiedAdData.resume();
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks three fields by reflection: one on unifiedAdData, one on that object, then a
        // JSONObject declared on the second object's superclass; a null unifiedAdData throws
        // NullPointerException at getClass.
        Object unifiedAdDataField = FieldHelp.getField(unifiedAdData, unifiedAdData.getClass(), StringHelper.resolve(""));
        Object nativeADUnifiedSimpleAdField = FieldHelp.getField(unifiedAdDataField, unifiedAdDataField.getClass(), StringHelper.resolve(""));
        return (JSONObject) FieldHelp.getField(nativeADUnifiedSimpleAdField, nativeADUnifiedSimpleAdField.getClass().getSuperclass(), StringHelper.resolve(""));
    }
}
