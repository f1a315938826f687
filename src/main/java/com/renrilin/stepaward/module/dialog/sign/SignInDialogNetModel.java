/*
 * Static entry points that each start one HTTP request and hand the parsed result to the caller's
 * IResponse. Four of them pick a URL by environment: in release builds, one of two base strings
 * chosen by EnvConfig.useAlternate joined with a path, otherwise a single fixed string.
 * reqCloseIconAb asks ApiUrls for its URL instead. postSignIn and openRedPacketReward each add one
 * int parameter, and results reach the caller only through the callback.
 */
package com.renrilin.stepaward.module.dialog.sign;

import android.os.Build;

import com.blizzard.tool.network.response.IResponse;

import unnamed.ApiUrls;
import unnamed.EnvConfig;
import unnamed.HttpRequest;
import unnamed.StringDecryptor;

public class SignInDialogNetModel {

    public static void loadSignInInfo(IResponse<SignInBean> response) {

        HttpRequest.request(EnvConfig.isRelease() ? StringDecryptor.decrypt(EnvConfig.useAlternate() ? "" : "") + StringDecryptor.decrypt("") : StringDecryptor.decrypt("")).execute(response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public static void signInDouble(IResponse<Object> response) {

        HttpRequest.request(EnvConfig.isRelease() ? StringDecryptor.decrypt(EnvConfig.useAlternate() ? "" : "") + StringDecryptor.decrypt("") : StringDecryptor.decrypt("")).execute(response);
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    }

    /**
     * type is sent unchanged as a request parameter; no range check is made here.
     */
    public static void postSignIn(int type, IResponse<SignInResultBean> response) {

        HttpRequest.request(EnvConfig.isRelease() ? StringDecryptor.decrypt(EnvConfig.useAlternate() ? "" : "") + StringDecryptor.decrypt("") : StringDecryptor.decrypt("")).addParam(StringDecryptor.decrypt(""), type).execute(response);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * step is forwarded unchanged as the single request parameter.
     */
    public static void openRedPacketReward(int step, IResponse<RedPacketRewardBean> response) {

        HttpRequest.request(EnvConfig.isRelease() ? StringDecryptor.decrypt(EnvConfig.useAlternate() ? "" : "") + StringDecryptor.decrypt("") : StringDecryptor.decrypt("")).addParam(StringDecryptor.decrypt(""), step).execute(response);
        for (int i = 0; i < 10; i++) {

        }

    }

    /**
     * Takes a raw IResponse, so the callback gets an untyped result that the caller must cast.
     */
    public static void reqCloseIconAb(final IResponse response) {

        HttpRequest.request(ApiUrls.getUrl(StringDecryptor.decrypt(""))).execute(response);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }


}
