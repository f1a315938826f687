/*
 * A BaseAdWorker subclass whose only change is setting timeout to 45 after the base constructor
 * has run. AdLoaderFactory never builds it, since its type 7 maps to BannerAdLoader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class AdWorkerType7 extends BaseAdWorker {

    public AdWorkerType7(Context context, AdSource adSource,
                                  PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adParameter, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adParameter, positionId);
        // Assigned after super returns, so it replaces any value the base constructor left in
        // timeout.
        timeout = 45;
    }
}
