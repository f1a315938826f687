/*
 * Contract for an interactive ad's image, label text and click binding.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

public interface HdAdContent {
    String getImage();

    String getLabel();

    void bindClickListener(View view);
}
