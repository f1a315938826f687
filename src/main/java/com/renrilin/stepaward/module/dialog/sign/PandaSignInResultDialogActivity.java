/*
 * Shows a short sign-in result screen reached through an ARouter path. It puts the injected
 * rewardCoin between two text pieces and closes itself after 1.5 seconds.
 */
package com.renrilin.stepaward.module.dialog.sign;

import android.os.Handler;
import android.widget.TextView;

import com.renrilin.stepaward.R;
import com.quavafen.stepaward.base.activity.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.StringDecryptor;

@Route(path = "/main/Dialog/PandaSignInResultDialog")
public class PandaSignInResultDialogActivity extends BaseActivity {

    /**
     * Set from the intent by the generated injector; it stays 0 when no value is injected.
     */
    @Autowired
    public int rewardCoin;
    public TextView rewardTv;

    @Override
    public int getContentViewId() {

        int layoutId = R.layout.panda_signin_result_dialog_activity;

        for (int i = 0; i < 10; i++) {

        }

        return layoutId;
    }


    @Override
    public void initView() {
        rewardTv = findViewById(R.id.reward_tv);
        rewardTv.setText(StringDecryptor.decrypt("") + rewardCoin + StringDecryptor.decrypt(""));

        // new Handler() binds to the calling thread's looper, which is the UI thread in initView.
        // finish runs 1500 ms later, even if the user has not interacted.
        new Handler().postDelayed(() -> finish(), 1500);
    }
}
