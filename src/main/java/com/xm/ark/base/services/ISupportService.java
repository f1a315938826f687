package com.xm.ark.base.services;

import android.content.Context;

public interface ISupportService {

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);
}
