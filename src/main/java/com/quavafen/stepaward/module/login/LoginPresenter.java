/*
 * Runs the login screen's requests and reports each outcome to a LoginView. login builds a JSON
 * request body and stores the device id and phone. It then either asks the server whether the
 * account has several users or goes straight to doLogin. doLogin either saves the user with no
 * token, in local or guest mode, or sends the request and saves the token that comes back.
 * verifyCode is a separate path that saves only the account. Every callback checks destroyed
 * before it touches the view, but the network success paths still save data and post their event
 * after destroy.
 */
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
    /**
     * Set by login and saved with the login record by doLogin.
     */
    private String deviceId;
    /**
     * Set only by destroy, which also nulls view, so every view call is guarded by this flag.
     */
    private boolean destroyed;
    /**
     * Request body that login builds and doLogin sends, replaced on each login call.
     */
    private JSONObject params;
    private String phone;
    private LoginView view;

    /**
     * The context is not kept; only the view is stored.
     */
    public LoginPresenter(Context context, LoginView loginView) {
        this.view = loginView;
    }

    // Maps the login type string to its numeric code sent with the request.
    private int parseType(String type) {
        // A null or empty type gives 0, and so does any type that matches neither resolved string.
        // The two matches give 1 and 2 and are checked in that order.
        if (TextUtils.isEmpty(type)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return 0;
        }
        if (type.equals(StringHelper.resolve(""))) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 1;
        }
        if (type.equals(StringHelper.resolve(""))) {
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

    /**
     * Asks the server whether the account in str has several users. A count flag of 0 continues to
     * doLogin, which uses the params that login has already built. Any other value wraps the user
     * list, phone and str in a SelectDeviceBean for the view, and the presenter does not go on
     * with the login itself.
     */
    private void checkMultiUser(final String str, final String phone) {
        AccountApi.checkManyUser(str, new IResponse<CheckManyUserDto>() {
            @Override
            public void onFailure(String code, String msg) {
                if (!LoginPresenter.this.destroyed) {
                    // Shows a resolved prefix followed by the server message, and is skipped after
                    // destroy because view is then null.
                    LoginPresenter.this.view.showError(StringHelper.resolve("") + msg);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(CheckManyUserDto checkManyUserDto) {
                if (checkManyUserDto.getIsManyUser() == 0) {
                    // Runs even after destroy; doLogin checks the flag only on its local path.
                    LoginPresenter.this.doLogin();
                } else {
                    SelectDeviceBean selectDeviceBean = new SelectDeviceBean(checkManyUserDto.getUserMessageDtos(), phone, str);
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
        // Drops the view reference; later callbacks see destroyed and leave it alone.
        this.view = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Needs params, phone and deviceId set by login first. It is reached from login directly, or
     * from checkMultiUser once the server reports a single user.
     */
    private void doLogin() {
        if (AdPrefs.isLocalMode() || AdPrefs.isGuestMode()) {
            // Skips the server login and stores the user without a token.
            if (!this.destroyed) {
                // Unlike the network path, the save itself is also skipped once destroyed.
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
            public void onFailure(String code, String msg) {
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.showError(StringHelper.resolve("") + msg);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                // The token, phone and deviceId are saved before the view hears anything, and this
                // happens even after destroy.
                LoginTokenStore.saveLogin(loginResultBean.getToken(), LoginPresenter.this.phone, LoginPresenter.this.deviceId);
                // Event code 3 carries the result to EventBus subscribers; verifyCode posts the
                // same code.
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

    /**
     * str and str2 go into params unchanged.
     */
    public void login(String str, String str2, String deviceId, String phone, String loginType) {
        try {
            this.params = new JSONObject();
            // With multi-user on, the body carries a fixed 1 instead of the parsed login type, so
            // loginType is ignored.
            if (ConfigUtils.isMultiUserEnabled()) {
                this.params.put(StringHelper.resolve(""), Integer.valueOf(1));
                this.params.put(StringHelper.resolve(""), deviceId);
                this.params.put(StringHelper.resolve(""), phone);
                this.params.put(StringHelper.resolve(""), str);
                this.params.put(StringHelper.resolve(""), str2);
            } else {
                this.params.put(StringHelper.resolve(""), deviceId);
                this.params.put(StringHelper.resolve(""), phone);
                this.params.put(StringHelper.resolve(""), str);
                this.params.put(StringHelper.resolve(""), str2);
                this.params.put(StringHelper.resolve(""), Integer.valueOf(parseType(loginType)));
            }
            // Stored as fields because doLogin and its callbacks read them from there, not from
            // the arguments.
            this.deviceId = deviceId;
            this.phone = phone;
            if (ConfigUtils.isMultiUserEnabled()) {
                // The server check may end in device selection instead of a login.
                checkMultiUser(str, phone);
            } else {
                doLogin();
            }
        } catch (JSONException e) {
            // If a JSONException is thrown while params are built, the request is never sent and
            // the view is not told. The error is only printed.
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Checks the code in str2 for account. On success it saves only the account, with no token,
     * and posts event 3 with a LoginResultBean built from 0 and the account, so subscribers get
     * the same event as after a token login.
     */
    public void verifyCode(final String account, String str2) {
        AccountApi.verify(account, str2, new IResponse<Object>() {
            @Override
            public void onFailure(String code, String msg) {
                if (!LoginPresenter.this.destroyed) {
                    LoginPresenter.this.view.showError(StringHelper.resolve("") + msg);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSuccess(Object o) {
                // Saved and posted even after destroy; only the view call is guarded.
                LoginTokenStore.saveAccount(account);
                EventBus.getDefault().post(new ObjectEvent(3, new LoginResultBean(0, account)));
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
