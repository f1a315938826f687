/*
 * Runs id-keyed timed callbacks through AlarmManager and a broadcast receiver registered on the
 * given action. schedule builds one broadcast PendingIntent per id, sets the system alarm and
 * stores an entry in a SparseArray. When the broadcast arrives, the receiver looks up the entry by
 * id. It drops one-shot entries, re-arms repeating ones for the next interval, and then calls the
 * callback. cancel clears both the system alarm and the stored entry.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AlarmScheduler {

    /**
     * Extra key under which the alarm id travels inside the broadcast intent.
     */
    private static final String alarmIdExtra = StringDecoder.decode("");

    private Context context;
    private String action;
    private AlarmManager alarmManager;
    private AlarmReceiver receiver;
    /**
     * Maps each alarm id to its intent and callback. A broadcast whose id is absent here is
     * ignored by the receiver.
     */
    private SparseArray<AlarmEntry> alarms;

    /**
     * 创建定时器
     */
    public AlarmScheduler(Context context, String action) {
        this.alarmManager = null;
        this.receiver = null;
        this.alarms = new SparseArray<AlarmEntry>();
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
        this.receiver = new AlarmReceiver();
        this.action = action;
        // Must run after action and receiver are assigned, because registration uses both.
        registerReceiver();
    }

    /**
     * 注册内部广播
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.action);
        this.context.registerReceiver(this.receiver, filter);
    }

    /**
     * 设置定时器
     *
     * @param alarmId    id
     * @param delayTime  延迟时间
     * @param interval   间隔时间
     * @param repeating  是否循环
     * @param callback   回调方法
     */
    public void schedule(int alarmId, long delayTime, long interval, boolean repeating, final AlarmCallback callback) {
        // A null callback is rejected up front because the receiver calls it without a check.
        if(callback == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        try {
            Intent intent = new Intent(this.action);
            intent.putExtra(alarmIdExtra, alarmId);
            PushAutoTrackHelper.hookIntentGetBroadcast(this.context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The request code equals the alarm id and FLAG_UPDATE_CURRENT is used. Scheduling the
            // same id again therefore reuses one PendingIntent and replaces the earlier alarm
            // instead of adding a second one.
            PendingIntent sender = PendingIntent.getBroadcast(this.context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(sender, this.context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A wall-clock start time, matching RTC_WAKEUP. For example, a delayTime of 5000 fires
            // about five seconds from now.
            long startTime = System.currentTimeMillis() + delayTime;
            int count = repeating ? 0 : 1;

            // On API 23 and up, a single exact alarm is set even for repeating entries, and the
            // receiver re-arms it after each firing. On API 19 to 22, setWindow treats interval as
            // the delivery window length. Below 19, setRepeating lets the system repeat the alarm
            // itself.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, sender);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                this.alarmManager.setWindow(AlarmManager.RTC_WAKEUP,startTime, interval, sender);
            } else {
                this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, sender);
            }
            // The entry is stored only after the alarm is set. If anything above throws, the
            // exception is printed and no entry is kept.
            this.alarms.put(alarmId, new AlarmEntry(sender, callback, repeating, count, interval));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消定时器
     *
     * @param alarmId    id
     */
    public void cancel(int alarmId) {
        // An unknown id is a no-op.
        AlarmEntry entry = this.alarms.get(alarmId);
        if(entry != null) {
            this.alarmManager.cancel(entry.intent);
            this.alarms.remove(alarmId);
        }
    }

    private class AlarmEntry {
        PendingIntent intent;
        AlarmCallback callback;
        boolean repeating;
        int requestCode;
        long interval;

        AlarmEntry(PendingIntent intent, AlarmCallback callback, boolean repeating, int code, long interval) {
            this.intent = intent;
            this.callback = callback;
            this.repeating = repeating;
            this.requestCode = code;
            this.interval = interval;
        }
    }

    /**
     * Filters on the scheduler's action, so broadcasts with any other action are ignored.
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if(AlarmScheduler.this.action.equals(action)) {
                // The id defaults to -1 when the extra is missing.
                int alarmId = intent.getIntExtra(StringDecoder.decode(""), -1);
                AlarmEntry entry = AlarmScheduler.this.alarms.get(alarmId);
                if(entry != null) {
                    // A one-shot entry is removed before its callback runs, so the callback can
                    // schedule the same id again without that new entry being removed.
                    if(!entry.repeating) {
                        AlarmScheduler.this.alarms.remove(alarmId);
                    } else {
                        try {
                            // Re-arming happens only on API 23 and up. Any failure there is
                            // swallowed so the callback still runs.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                AlarmScheduler.this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.interval, entry.intent);
                            }
                        } catch(Throwable e) {
                        }
                    }
                    entry.callback.onAlarm(alarmId);
                }
            }
        }
    }

    public interface AlarmCallback {
        public abstract void onAlarm(int id);
    }
}
