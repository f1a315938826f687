/*
 * A deprecated banner loader that never loads an ad: loadAfterInit records a load failure with
 * code -100 and passes control to the next source through loadNext. doShow only makes the banner
 * container visible, and caching is reported as unsupported.
 */
package unnamed;

import static com.obraren.step_obraren.StringHelper.resolve;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BannerAdLoader extends AdLoader {

    private final AtomicBoolean cachedFlag = new AtomicBoolean(false);

    public BannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String traceId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, traceId);

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadAfterInit() {
        // The failure is recorded first, then loading moves on to the next source.
        loadFailStat(-100, resolve(""));
        loadNext();
    }

    @Override
    public boolean isSupportCache() {
        // Returns false, so this loader reports that it does not support caching.
        return false;
    }
}
