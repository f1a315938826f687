/*
 * Dialog base that fades its content in on start and out on dismiss; subclasses supply the layout
 * through getLayoutResource and wire views in init, which onCreate calls after setContentView so
 * findViewById works there.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * 带渐显渐隐动画的弹窗：子类给出布局并在 init 中绑定控件
 */
public abstract class AnimationDialog extends Dialog {

    private static final long DURATION = 200L;

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View content = findViewById(android.R.id.content);
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(DURATION);
    }

    @Override
    public void dismiss() {
        // dismiss only starts the 200 ms fade; the real dismiss runs in the end action, so the
        // dialog stays showing until then, while dismissNoAnimation closes it at once.
        findViewById(android.R.id.content).animate().alpha(0f).setDuration(DURATION)
                .withEndAction(super::dismiss);
    }

    public void dismissNoAnimation() {
        super.dismiss();
    }
}
