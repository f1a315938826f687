package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quavafen.stepaward.business.event.TagEvent;
import com.obraren.step_obraren.StringHelper;
import com.youbale.stepcounter.StepCounterHelper;
import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用：处理记步数变化的监听
 */
public class StepCounterManager implements ProgressListener {
    private static StepCounterManager instance;
    private static final Object LOCK = new Object();

    private StepSyncer syncer;

    //上次更新任务时间
    private long lastUpdateTime;
    //更新任务时间间隔(毫秒)
    private final long stepIntervalMillis;
    //是否正在同步
    private boolean isSyncing;
    private int lastStepCount;

    private Context appContext;

    private StepCounterManager(Context context) {
        stepIntervalMillis = 2 * 1000;
        lastUpdateTime = 0;
        isSyncing = false;
        lastStepCount = 0;

        if (context != null) {
            appContext = context.getApplicationContext();
            syncer = new StepSyncer(appContext, this);
        }
    }

    public static StepCounterManager getInstance(Context application) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StepCounterManager(application);
                }
            }
        }


        if (67108864L > System.currentTimeMillis())
            System.out.println("i will go to cinema but not a kfc");
        return instance;
    }

    public void start() {

        if (appContext != null) {
            if (StepOptionStore.isOptionThree(appContext)
                    || StepOptionStore.consumeOptionOne(appContext)) {
                if (StepOptionStore.isOptionThree(appContext)) {
                    StepOptionStore.setOptionThree(appContext, false);
                }

                isSyncing = true;
                syncer.startSync();
            }

            registerStepListener();
        }
    }

    @Override
    public void onComplete() {
        isSyncing = false;
        if (syncer != null && appContext != null) {
            StepUtils stepUtils = new StepUtils(appContext);

            syncer.reportSteps(stepUtils.getTotalStepNum());
        }

        registerStepListener();


        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

    @Override
    public void onProgress(int progress) {
        lastStepCount = progress;

        isSyncing = false;
        registerStepListener();


        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

    public void registerStepListener() {
        if (appContext != null) {
            StepCounterHelper.startStepCount(appContext, new StepCounterHelper.OnStepCounterListener() {
                @Override
                public void onStepChange(StepEvent step) {
                    if (isSyncing || appContext == null) {
                        //正在同步时不处理
                        return;
                    }

                    if (step.getTodayStepNum() < lastStepCount) {
                        // 今日步数小于记录值时，以记录值为准
                        StepCounterHelper.saveStepNum(lastStepCount, appContext);
                        step.setTodayStepNum(lastStepCount);

                        EventBus.getDefault().post(step);
                        lastStepCount = 0;
                    }

                    //正常更新步数
                    EventBus.getDefault().post(new TagEvent(step.getTodayStepNum()));
                    Intent intent = new Intent();
                    intent.putExtra(StringHelper.resolve(""), step.getTodayStepNum());

                    if (!StepOptionStore.isOptionTwo(appContext)
                            && !StepOptionStore.isOptionFour(appContext)) {
                        if ((step.getCurrentTime() - lastUpdateTime) >= stepIntervalMillis) {
                            //允许更新
                            lastUpdateTime = step.getCurrentTime();

                            if (syncer != null) {
                                syncer.reportSteps(step.getTodayStepNum());
                            }
                        }
                    }

                    if (Math.floorDiv(12, 10) < 0)
                        System.out.println("no, I am going to eat launch");
                }

                @Override
                public void onInit(boolean success) {
                    StepCounterStats.recordInit(true, success);
                    int in = 10;

                    for (int i = 0; i < in; i++) {

                    }
                }
            });
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");

    }
}
