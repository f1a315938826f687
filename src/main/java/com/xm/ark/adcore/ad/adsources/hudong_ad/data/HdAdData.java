/*
 * Adapts an HdAdBean to HdAdContent: image and label come straight from the bean, and
 * bindClickListener turns a view click into the ad's jump plus its callbacks. On each click the
 * handler stores a close hook and a web interface class in the shared PendingRouteHolder, opens
 * the bean's jump protocol, tells the listener about the click and requests the bean's click
 * callback URL.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.xm.ark.adcore.core.launch.JumpLauncher;
import com.xm.ark.common.HdAdBean;
import com.obraren.step_obraren.StringHelper;

import unnamed.ClickCallbackRequester;
import unnamed.HdAdListener;
import unnamed.PendingRouteHolder;

/**
 * 互动
 *
 */
public class HdAdData implements HdAdContent {
    private HdAdBean adBean;
    public HdAdListener adListener;

    /**
     * The listener may be null, and every use of it is null-checked.
     */
    public HdAdData(HdAdBean adBean, HdAdListener adListener) {
        this.adBean = adBean;
        this.adListener = adListener;
    }

    @Override
    public String getImage() {
        return adBean.getImage();
    }

    @Override
    public String getLabel() {
        return adBean.getLabel();
    }

    @Override
    public void bindClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // notifyClose reads adListener only when the stored hook eventually runs, so
                    // the listener at that moment is the one used.
                    PendingRouteHolder.getInstance().setPendingRequest(() -> notifyClose());
                    PendingRouteHolder.getInstance().setPendingWebInterface(StringHelper.resolve(""),
                            TuiAHdWebInterface.class);
                    // Both holder entries are stored before this launch, so they are already in
                    // place when the jump starts.
                    JumpLauncher.launch(v.getContext(), adBean.getJumpProtocol());

                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                    ClickCallbackRequester.getInstance(v.getContext()).request(adBean.getClickCallbackUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

                private void notifyClose() {
                    if (adListener != null) {
                        adListener.onClose();
                    }
                }
            });
        }
    }
}
