package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.event.ObjectEvent;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.utils.ConfigUtils;
import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountApi;
import unnamed.AdPrefs;
import unnamed.LoginTokenStore;
import unnamed.LoginView;
import unnamed.Presenter;

public class LoginPresenter implements Presenter {
    private String deviceId;
    private boolean destroyed;
    private JSONObject params;
    private String phone;
    private LoginView view;

    public LoginPresenter(Context context, LoginView loginView) {
        this.view = loginView;
    }

    // Maps the login type string to its numeric code sent with the request.
    private int parseType(String str) {
        if (TextUtils.isEmpty(str)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0;
        }
        if (str.equals(StringHelper.resolve(""))) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 1;
        }
        if (str.equals(StringHelper.resolve(""))) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 2;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 0;
    }

    private void checkMultiUser(final String str, final String str2) {
        AccountApi.checkManyUser(str, new IResponse<CheckManyUserDto>() {
            @Override
            public void onFailure(String str, String str2) {
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.showError(StringHelper.resolve("") + str2);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(CheckManyUserDto checkManyUserDto) {
                if (checkManyUserDto.getIsManyUser() == 0) {
                    LoginPresenter.this.doLogin();
                } else {
                    SelectDeviceBean selectDeviceBean = new SelectDeviceBean(checkManyUserDto.getUserMessageDtos(), str2, str);
                    if (!LoginPresenter.this.destroyed) {
                        LoginPresenter.this.view.showSelectDevice(selectDeviceBean);
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void destroy() {
        this.destroyed = true;
        this.view = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void doLogin() {
        if (AdPrefs.isLocalMode() || AdPrefs.isGuestMode()) {
            // Skips the server login and stores the user without a token.
            if (!this.destroyed) {
                LoginTokenStore.saveLogin(null, this.phone, this.deviceId);
                this.view.onLoginSuccess();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        AccountApi.login(this.params, new IResponse<LoginResultBean>() {
            @Override
            public void onFailure(String str, String str2) {
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.showError(StringHelper.resolve("") + str2);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                LoginTokenStore.saveLogin(loginResultBean.getToken(), LoginPresenter.this.phone, LoginPresenter.this.deviceId);
                EventBus.getDefault().post(new ObjectEvent(3, loginResultBean));
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.onLoginSuccess();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    public void login(String str, String str2, String str3, String str4, String str5) {
        try {
            this.params = new JSONObject();
            if (ConfigUtils.isMultiUserEnabled()) {
                this.params.put(StringHelper.resolve(""), Integer.valueOf(1));
                this.params.put(StringHelper.resolve(""), str3);
                this.params.put(StringHelper.resolve(""), str4);
                this.params.put(StringHelper.resolve(""), str);
                this.params.put(StringHelper.resolve(""), str2);
            } else {
                this.params.put(StringHelper.resolve(""), str3);
                this.params.put(StringHelper.resolve(""), str4);
                this.params.put(StringHelper.resolve(""), str);
                this.params.put(StringHelper.resolve(""), str2);
                this.params.put(StringHelper.resolve(""), Integer.valueOf(parseType(str5)));
            }
            this.deviceId = str3;
            this.phone = str4;
            if (ConfigUtils.isMultiUserEnabled()) {
                checkMultiUser(str, str4);
            } else {
                doLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void verifyCode(final String str, String str2) {
        AccountApi.verify(str, str2, new IResponse<Object>() {
            @Override
            public void onFailure(String str, String str2) {
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.showError(StringHelper.resolve("") + str2);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(Object o) {
                LoginTokenStore.saveAccount(str);
                EventBus.getDefault().post(new ObjectEvent(3, new LoginResultBean(0, str)));
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.onLoginSuccess();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
