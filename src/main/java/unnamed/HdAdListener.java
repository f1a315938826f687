/*
 * Callbacks for one ad: a failure message, the loaded data, a click and a close.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HdAdListener {
    void onFail(String message);
    void onAdLoaded(HdAdData adBean);
    void onAdClick();
    void onClose();
}
