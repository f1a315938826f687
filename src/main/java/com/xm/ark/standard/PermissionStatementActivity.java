/*
 * Shows a full-width statement banner at the top of the screen, filled with text passed in the
 * launching intent. Its window lets touches pass to what lies behind and asks for outside-touch
 * events. The activity closes itself on such a touch, or when a PermissionEvent is posted on the
 * event bus; it registers for that event in onCreate and unregisters in onDestroy.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.common.EventBusUtil;
import com.obraren.step_obraren.StringHelper;
import com.quavafen.stepaward.business.event.EventData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionStatementActivity extends Activity {
    private static final String DEFAULT_KEY = StringHelper.resolve("");
    /**
     * Intent extra key read in onCreate for the text to show.
     */
    public static final String EXTRA_TEXT = StringHelper.resolve("");

    /**
     * Empty marker event; posting it finishes any registered instance of this activity.
     */
    public static class PermissionEvent extends EventData {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_OUTSIDE only arrives because of FLAG_WATCH_OUTSIDE_TOUCH set in onCreate, so a
        // touch outside the window finishes the activity.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // NOT_TOUCHABLE and NOT_TOUCH_MODAL let touches reach the windows behind, so the banner
        // does not block the screen underneath.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setContentView(R.layout.sceneadsdk_permission_statement);

        String content = getIntent().getStringExtra(EXTRA_TEXT);
        // Missing or empty text keeps the layout's own text.
        if (!TextUtils.isEmpty(content)){
            TextView texView = findViewById(R.id.text);
            texView.setText(content);
        }

        EventBusUtil.register(PermissionStatementActivity.this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
