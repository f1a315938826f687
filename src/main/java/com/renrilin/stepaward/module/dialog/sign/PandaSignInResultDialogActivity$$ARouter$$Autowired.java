/*
 * Fills rewardCoin on the routed activity from its launch intent when ARouter runs the injection.
 * If the extra is absent, the field's current value is kept as the default.
 */
package com.renrilin.stepaward.module.dialog.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.StringDecryptor;

public class PandaSignInResultDialogActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if the target is any other type.
        PandaSignInResultDialogActivity substitute = (PandaSignInResultDialogActivity) target;
        substitute.rewardCoin = substitute.getIntent().getIntExtra(StringDecryptor.decrypt(""), substitute.rewardCoin);

    }
}
