/*
 * ARouter interceptor that reroutes matching routes when the app runs in a process whose name
 * lacks the package name. For a matching route, it first navigates to another resolved route,
 * replays the original URI when that route arrives, and interrupts the original navigation. All
 * other routes continue unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.ProcessUtils;
import com.obraren.step_obraren.StringHelper;

@Interceptor(name = "启动主界面拦截器", priority = 10)
public class HomePageInterceptor implements IInterceptor {
    private Context context;

    @Override
    public void init(Context context) {
        // process needs this context later for the process-name and package-name checks.
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();


        for (int i = 0; i < 10; i++) {

        }

        // A postcard without a URI is matched by a boolean extra; one with a URI is matched by a
        // substring of its text.
        boolean matchesRoute = uri == null ? postcard.getExtras().getBoolean(StringHelper.resolve("")) : postcard.getUri().toString().contains(StringHelper.resolve(""));
        if (matchesRoute) {
            // 当前进程名不包含包名时，先跳转再中断原路由
            String currentProcessName = ProcessUtils.getProcessName(context);
            String packageName = context.getPackageName();
            // A null process name skips the reroute and lets the postcard continue.
            if (currentProcessName != null && !currentProcessName.contains(packageName)) {
                ARouter.getInstance().build(StringHelper.resolve("")).navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // The original URI is replayed only after the first route arrives. A
                        // postcard built without a URI is not replayed.
                        if (uri != null) {
                            ARouter.getInstance().build(uri).navigation();
                        }
                        if(Build.BRAND.equals("")&&System.currentTimeMillis()<Build.VERSION.SDK_INT){
                            System.out.println("code to eat roast chicken");
                        }
                    }
                });
                // Interrupting here stops the original route from proceeding alongside the
                // rerouted navigation.
                callback.onInterrupt(null);
                if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return;
            }
        }

        callback.onContinue(postcard);
    }
}
