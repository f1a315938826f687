/*
 * Base of the app's activities: each is pushed on the shared activity stack when created and
 * removed from it when destroyed.
 */
package com.quavafen.stepaward.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.ActivityStackManager;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);
        setContentView(getContentViewId());
        // Runs after setContentView and before initView, so subclasses can read injected fields
        // while building their views.
        ARouter.getInstance().inject(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getInstance().remove(this);
    }

    public abstract int getContentViewId();

    public abstract void initView();
}
