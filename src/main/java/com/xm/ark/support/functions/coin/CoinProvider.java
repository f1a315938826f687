/*
 * Gives callers one shared entry point for coin and withdrawal operations. Each public method
 * first passes through runAfterLogin, which makes sure a user session exists. It then issues a
 * Volley request through CoinNetController or WithdrawNetController. Replies are parsed with
 * fastjson or org.json in the handle* methods, and failures go through the on*Error methods. Both
 * paths end in dispatchSuccess or dispatchVolleyError, which hand the caller's listener to
 * ThreadUtils.runInUIThread. Withdrawal calls can also start a WeChat or Ali login before the
 * request when the user has no bound account of that kind.
 */
package com.xm.ark.support.functions.coin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreHelper;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;
import com.obraren.step_obraren.StringHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-call state beyond the two controllers, so every request's callbacks are carried in
 * the anonymous listeners that each method creates.
 */
public class CoinProvider implements ICoinService {
    /**
     * Both controllers are built from AdCoreHelper.getContext() when the singleton is constructed,
     * so that context must be available before getInstance is first called.
     */
    private final CoinNetController coinNetController = new CoinNetController(AdCoreHelper.getContext());
    private final WithdrawNetController withdrawNetController = new WithdrawNetController(AdCoreHelper.getContext());

    /**
     * Holder class, so the instance is created on the first getInstance call, and JVM class
     * initialization ensures it is created once.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider instance = new CoinProvider();
    }

    public static CoinProvider getInstance() {
        return InnerCoinProvider.instance;
    }

    /**
     * Chooses between the ad-aware and plain add-coin requests, depending on whether ad statistics
     * are cached under adId.
     */
    @Override
    public void addCoin(final String taskId,
                        final int taskType,
                        final Double callbackTaskCoinNum,
                        final String adId,
                        final CallBackListener<OperateCoinInfo> listener,
                        final CallBackErrorListener errorListener) {
        // The cache lookup happens before the null check on adId, so the lookup also runs with a
        // null id.
        StatisticsAdBean statisticsAdBean = StatisticsAdCache.getInstance().get(adId);

        // Either a missing id or a missing cache entry falls back to the request that carries no
        // ad data.
        if (adId == null || statisticsAdBean == null) {
            runAfterLogin(new Runnable() {
                @Override
                public void run() {
                    addCoinNoAd(taskId, taskType, callbackTaskCoinNum, errorListener, listener);
                }
            });
        } else {
            // The ad fields are read now, at call time, so the values sent are the ones cached
            // before login, even if the cache changes while login is in progress. For example, if
            // the cached bean has ad position type 3, specialType becomes the string "3" and is
            // sent as the level parameter.
            String placementId = statisticsAdBean.getPlacementId();
            String specialType = String.valueOf(statisticsAdBean.getAdPositionType());
            double trueEcpm = statisticsAdBean.getTrueEcpm();
            String sourceId = statisticsAdBean.getSourceId();
            String adPosId = statisticsAdBean.getAdPosId();

            // The captured ad fields stay effectively final, which lets the anonymous Runnable use
            // them after a possible login round trip.
            runAfterLogin(new Runnable() {
                @Override
                public void run() {
                    addCoinWithAd(taskId, taskType, callbackTaskCoinNum, adId, trueEcpm, placementId, specialType, sourceId, adPosId, errorListener, listener);
                }
            });
        }
    }

    /**
     * The level parameter receives the ad position type as a string, and the SDK source and
     * position ids come straight from the cached StatisticsAdBean.
     */
    private void addCoinWithAd(String taskId, int taskType, Double callbackTaskCoinNum, String adId, double trueEcpm, String placementId, String level, String sdkAdSourceId, String sdkAdPosIds, final CallBackErrorListener errorListener, final CallBackListener<OperateCoinInfo> listener) {
        coinNetController.addCoin(
                taskId,
                taskType,
                callbackTaskCoinNum,
                adId,
                trueEcpm,
                placementId,
                level,
                sdkAdSourceId,
                sdkAdPosIds,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleAddCoinResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAddCoinError(errorListener, error);
                    }
                }
        );
    }

    /**
     * Reuses the same response parsing as the ad-aware path, but goes through its own handler so
     * the two flows can diverge independently.
     */
    private void addCoinNoAd(String taskId, int taskType, Double callbackTaskCoinNum, final CallBackErrorListener errorListener, final CallBackListener<OperateCoinInfo> listener) {
        coinNetController.addCoin(
                taskId,
                taskType,
                callbackTaskCoinNum,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleAddCoinNoAdResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onAddCoinNoAdError(errorListener, volleyError);
                    }
                }
        );
    }

    /**
     * Subtraction goes through the same login gate as addition and is parsed into OperateCoinInfo
     * in the same way.
     */
    @Override
    public void subtractCoin(String taskId, int taskType, Double callbackTaskCoinNum, final CallBackListener<OperateCoinInfo> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                subtractCoinRequest(taskId, taskType, callbackTaskCoinNum, errorListener, listener);
            }
        });
    }

    private void subtractCoinRequest(String taskId, int taskType, Double callbackTaskCoinNum, final CallBackErrorListener errorListener, final CallBackListener<OperateCoinInfo> listener) {
        coinNetController.subtractCoin(
                taskId,
                taskType,
                callbackTaskCoinNum,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleSubtractCoinResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onSubtractError(errorListener, volleyError);
                    }
                }
        );
    }

    /**
     * Runs the given work either at once or after an ad-head login. If IUserService is not
     * registered, the runnable is not run and neither of the caller's listeners is ever called.
     */
    private void runAfterLogin(Runnable runnable) {
        IUserService userService = ModuleService.getService(IUserService.class);

        if (userService != null) {
            WxUserLoginResult userInfo = userService.getWxUserInfo();
            // A user counts as logged in only when both the WeChat user info and its user id are
            // non-null.
            if (userInfo == null || userInfo.getUserId() == null) {
                // Both the success and the failure callback run the request, so it is sent whether
                // or not the login succeeds.
                userService.loginByAdHead(result -> runnable.run(), error -> runnable.run());
            } else {
                runnable.run();
            }
        }
    }


    /**
     * Unlike the other coin calls, the reply is passed to the listener as the raw JSONObject,
     * without parsing.
     */
    @Override
    public void generateCoin(String taskId, int taskType, final CallBackListener<JSONObject> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                generateCoinRequest(taskId, taskType, errorListener, listener);
            }
        });
    }

    /**
     * The reply goes to handleGenerateCoinResponse and any Volley error goes to
     * onGenerateCoinError. Both end in the UI-thread dispatch helpers.
     */
    private void generateCoinRequest(String taskId, int taskType, final CallBackErrorListener errorListener, final CallBackListener<JSONObject> listener) {
        coinNetController.generateCoin(
                taskId,
                taskType,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleGenerateCoinResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onGenerateCoinError(errorListener, volleyError);
                    }
                }
        );
    }

    /**
     * Fetches a single CoinConfig for the given type once the login gate has passed.
     */
    @Override
    public void getCoinConfig(String type, final CallBackListener<CoinConfig> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                fetchCoinConfig(type, errorListener, listener);
            }
        });
    }

    /**
     * Parses the reply inline rather than through a handle* method. A reply that lacks the data
     * object yields a null CoinConfig, which is still delivered through onSuccess.
     */
    private void fetchCoinConfig(String type, final CallBackErrorListener errorListener, final CallBackListener<CoinConfig> listener) {
        coinNetController.getCoinConfig(
                type,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optJSONObject returns null when the key is missing or does not hold an
                        // object, so the next line guards against that case.
                        JSONObject data = response.optJSONObject(StringHelper.resolve(""));
                        // When data is null, fastjson is given null and returns null, so the
                        // listener receives null rather than an error.
                        CoinConfig coinConfig = JSON.parseObject(data != null ? data.toString() : null, CoinConfig.class);
                        dispatchSuccess(coinConfig, errorListener, listener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dispatchVolleyError(volleyError, errorListener);
                    }
                }
        );
    }

    /**
     * Fetches every CoinConfig entry, with no type filter, after the login gate.
     */
    @Override
    public void getCoinConfigList(final CallBackListener<List<CoinConfig>> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                fetchCoinConfigList(errorListener, listener);
            }
        });
    }

    private void fetchCoinConfigList(final CallBackErrorListener errorListener, final CallBackListener<List<CoinConfig>> listener) {
        coinNetController.getCoinConfigList(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString returns an empty string for a missing key, so fastjson returns
                        // null instead of an empty list and the listener must handle a null list.
                        List<CoinConfig> coinConfigs = JSON.parseArray(response.optString(StringHelper.resolve("")), CoinConfig.class);
                        dispatchSuccess(coinConfigs, errorListener, listener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dispatchVolleyError(volleyError, errorListener);
                    }
                }
        );
    }

    /**
     * The userId given by the caller is sent as is. It is not taken from the logged-in session
     * that runAfterLogin may have just set up.
     */
    @Override
    public void getUserCoinInfo(final String userId, final CallBackListener<UserCoinInfo> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                fetchUserCoinInfo(userId, errorListener, listener);
            }
        });
    }

    private void fetchUserCoinInfo(String userId, final CallBackErrorListener errorListener, final CallBackListener<UserCoinInfo> listener) {
        coinNetController.getUserCoinInfo(
                userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleUserCoinInfoResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onUserCoinInfoError(errorListener, volleyError);
                    }
                }
        );
    }

    /**
     * The detail reply is passed to the caller as an untyped JSONArray, without mapping it to
     * beans.
     */
    @Override
    public void getUserCoinDetailInfo(final String userId, final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                fetchUserCoinDetail(userId, errorListener, listener);
            }
        });
    }

    private void fetchUserCoinDetail(String userId, final CallBackErrorListener errorListener, final CallBackListener<JSONArray> listener) {
        coinNetController.getUserCoinDetailInfo(
                userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleUserCoinDetailResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onUserCoinDetailError(errorListener, volleyError);
                    }
                }
        );
    }

    /**
     * Withdrawal keyed by a withdrawId. It requires a bound WeChat account and triggers a WeChat
     * login first if there is none.
     */
    @Override
    public void withdrawApplyWithdrawId(final String withdrawId, final String userId, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                applyWithdrawWithWx(withdrawId, userId, listener, errorListener);
            }
        });
    }

    /**
     * Called only from inside runAfterLogin. It assumes IUserService is registered, because that
     * method never runs the work when the service is missing.
     */
    private void applyWithdrawWithWx(final String withdrawId, final String userId, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // With a bound WeChat account the apply request is sent directly. Otherwise it waits for
        // WeChat authorization.
        if (userService.hasBindWxInfo() == true) {
            applyWithdrawByOpenId(withdrawId, userId, listener, errorListener);
        } else {
            // Only onWxLoginAuthorizeResult drives the flow. The other two callbacks are left
            // empty, so nothing happens if the SDK reports only through them.
            AdCoreHelper.loginWeChat(AdCoreHelper.getContext(), new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    // A result code of 0 is the only outcome that counts as authorized. A null
                    // result or any other code is reported through errorListener as a synthetic
                    // VolleyError, and no request is sent.
                    if (result == null || result.getResultCode() != 0) {
                        dispatchVolleyError(new VolleyError(StringHelper.resolve("")), errorListener);
                        return;
                    }

                    applyWithdrawByOpenId(withdrawId, userId, listener, errorListener);
                }

                @Override
                public void loginCallback(WxUserLoginResult result) {

                }

                @Override
                public void onResp(BaseResp baseResp) {

                }
            });
        }

    }

    /**
     * Platform-based withdrawal overload. The platform code decides which account must be bound
     * before the request is sent.
     */
    @Override
    public void withdrawApplyWithdrawId(int platform, final String platformNick, final String platformAvatar, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                applyWithdrawByPlatform(platform, platformNick, platformAvatar, listener, errorListener);
            }
        });
    }

    /**
     * Platform 1 takes the WeChat binding route and platform 2 takes the Ali binding route. For
     * any other value nothing is sent and neither listener is called.
     */
    private void applyWithdrawByPlatform(final int platform, final String platformNick, final String platformAvatar, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // Follows the same authorize-then-apply pattern as applyWithdrawWithWx, but sends the
        // platform, nickname and avatar instead of a withdrawId.
        if (platform == 1) { // 微信
            if (userService.hasBindWxInfo() == true) {
                applyWithdrawById(platform, platformNick, platformAvatar, listener, errorListener);
            } else {
                AdCoreHelper.loginWeChat(AdCoreHelper.getContext(), new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        if (result == null || result.getResultCode() != 0) {
                            dispatchVolleyError(new VolleyError(StringHelper.resolve("")), errorListener);
                            return;
                        }

                        applyWithdrawById(platform, platformNick, platformAvatar, listener, errorListener);
                    }

                    @Override
                    public void loginCallback(WxUserLoginResult result) {

                    }

                    @Override
                    public void onResp(BaseResp baseResp) {

                    }
                });
            }
        } else if (platform == 2) { // 支付宝

            // The Ali route checks hasBindAliInfo, the Ali counterpart of the WeChat binding
            // check.
            if (userService.hasBindAliInfo() == true) {
                applyWithdrawById(platform, platformNick, platformAvatar, listener, errorListener);
            } else {
                // The Ali login needs a foreground Activity. When there is none, an error is
                // reported at once and no login is attempted.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity == null) {
                    dispatchVolleyError(new VolleyError(StringHelper.resolve("")), errorListener);
                    return;
                }

                // On success the apply request is sent, and the AliLoginResult itself is ignored.
                AdCoreHelper.loginAli(activity, new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult result) {
                        applyWithdrawById(platform, platformNick, platformAvatar, listener, errorListener);
                    }

                    @Override
                    public void onLoginFailure(String error) {
                        // The failure text from the Ali SDK is appended to the error message, so
                        // it reaches the caller through CommonResp.dealByVolleyError.
                        dispatchVolleyError(new VolleyError(StringHelper.resolve("") + error), errorListener);
                    }
                });
            }
        }

    }

    /**
     * Sends the withdrawId-based apply request on WithdrawNetController. Success yields a
     * CommonResp that holds only the reply code.
     */
    private void applyWithdrawByOpenId(String withdrawId, final String userId, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        withdrawNetController.withdrawApplyWithdrawId(
                withdrawId,
                userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleWithdrawApplyResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onWithdrawApplyByOpenIdError(errorListener, volleyError);
                    }
                }
        );
    }

    /**
     * Sends the platform-based apply request. Its reply handling matches the withdrawId path, but
     * it goes through separate handlers.
     */
    private void applyWithdrawById(int platform, String platformNick, final String platformAvatar, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        withdrawNetController.withdrawApplyWithdrawId(
                platform,
                platformNick,
                platformAvatar,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleWithdrawApplyResult(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onWithdrawApplyError(errorListener, volleyError);
                    }
                }
        );
    }

    /**
     * Requests one page of withdrawal records for userId, using pointsWithdrawPage.
     */
    @Override
    public void getWithdrawList(String userId, final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                fetchWithdrawPage(userId, errorListener, listener);
            }
        });
    }

    /**
     * The reply's array is delivered raw. A missing or non-array field reaches the listener as
     * null.
     */
    private void fetchWithdrawPage(String userId, final CallBackErrorListener errorListener, final CallBackListener<JSONArray> listener) {
        withdrawNetController.pointsWithdrawPage(
                userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleWithdrawPageResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onPointsWithdrawPageError(errorListener, volleyError);
                    }
                }
        );
    }

    /**
     * Same as getWithdrawList, but uses pointsAllWithdrawPage on the withdraw controller.
     */
    @Override
    public void getAllWithdrawList(final String userId, final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        runAfterLogin(new Runnable() {
            @Override
            public void run() {
                fetchAllWithdrawList(userId, errorListener, listener);
            }
        });
    }

    /**
     * The reply is handled by handleAllWithdrawResponse, which extracts the array the same way as
     * the paged variant.
     */
    private void fetchAllWithdrawList(String userId, final CallBackErrorListener errorListener, final CallBackListener<JSONArray> listener) {
        withdrawNetController.pointsAllWithdrawPage(
                userId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleAllWithdrawResponse(errorListener, listener, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onAllWithdrawError(errorListener, volleyError);
                    }
                }
        );
    }

    // ==================== 内部统一处理 ====================

    private void handleAddCoinResponse(CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener, JSONObject response) {
        // optString gives an empty string for a missing key, so operateCoinInfo can be null here.
        // The null check below then skips enrichment and the listener receives null.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringHelper.resolve("")), OperateCoinInfo.class);
        // A second, optional object in the reply supplies the actual coin amount credited.
        JSONObject extraObject = response.optJSONObject(StringHelper.resolve(""));
        if (extraObject != null && operateCoinInfo != null) {
            // When the extra object lacks the amount field, actualCoin is set to -1. For example,
            // an extra object with no such field leaves actualCoin at -1.0.
            operateCoinInfo.setActualCoin(extraObject.optDouble(StringHelper.resolve(""), -1));
        }
        dispatchSuccess(operateCoinInfo, errorListener, listener);
    }

    private void handleAddCoinNoAdResponse(CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener, JSONObject response) {
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringHelper.resolve("")), OperateCoinInfo.class);
        JSONObject extraObject = response.optJSONObject(StringHelper.resolve(""));
        if (extraObject != null && operateCoinInfo != null) {
            operateCoinInfo.setActualCoin(extraObject.optDouble(StringHelper.resolve(""), -1));
        }
        dispatchSuccess(operateCoinInfo, errorListener, listener);
    }

    private void handleSubtractCoinResponse(CallBackErrorListener errorListener, CallBackListener<OperateCoinInfo> listener, JSONObject response) {
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringHelper.resolve("")), OperateCoinInfo.class);
        JSONObject extraObject = response.optJSONObject(StringHelper.resolve(""));
        if (extraObject != null && operateCoinInfo != null) {
            operateCoinInfo.setActualCoin(extraObject.optDouble(StringHelper.resolve(""), -1));
        }
        dispatchSuccess(operateCoinInfo, errorListener, listener);
    }

    /**
     * Hands the whole reply through unchanged, so the caller interprets its fields itself.
     */
    private void handleGenerateCoinResponse(CallBackErrorListener errorListener, CallBackListener<JSONObject> listener, JSONObject response) {
        dispatchSuccess(response, errorListener, listener);
    }

    private void handleWithdrawApplyResponse(CallBackErrorListener errorListener, CallBackListener<CommonResp> listener, JSONObject response) {
        // A missing or non-numeric code field becomes -2. The message in CommonResp is always the
        // empty literal, so only the code carries the outcome, and a server-side rejection still
        // arrives via onSuccess.
        int code = response.optInt(StringHelper.resolve(""), -2);
        dispatchSuccess(new CommonResp(code, ""), errorListener, listener);
    }

    private void handleWithdrawApplyResult(CallBackErrorListener errorListener, CallBackListener<CommonResp> listener, JSONObject response) {
        int code = response.optInt(StringHelper.resolve(""), -2);
        dispatchSuccess(new CommonResp(code, ""), errorListener, listener);
    }

    private void handleWithdrawPageResponse(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject response) {
        // optJSONArray returns null when the field is missing or is not an array, and that null is
        // passed to the listener.
        JSONArray jsonArray = response.optJSONArray(StringHelper.resolve(""));
        dispatchSuccess(jsonArray, errorListener, listener);
    }

    private void handleAllWithdrawResponse(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject response) {
        JSONArray jsonArray = response.optJSONArray(StringHelper.resolve(""));
        dispatchSuccess(jsonArray, errorListener, listener);
    }

    private void handleUserCoinDetailResponse(CallBackErrorListener errorListener, CallBackListener<JSONArray> listener, JSONObject response) {
        JSONArray jsonArray = response.optJSONArray(StringHelper.resolve(""));
        dispatchSuccess(jsonArray, errorListener, listener);
    }

    private void handleUserCoinInfoResponse(CallBackErrorListener errorListener, CallBackListener<UserCoinInfo> listener, JSONObject response) {
        // Uses the same fastjson pattern as the coin operations. A missing field gives null rather
        // than an error.
        UserCoinInfo userCoinInfo = JSON.parseObject(response.optString(StringHelper.resolve("")), UserCoinInfo.class);
        dispatchSuccess(userCoinInfo, errorListener, listener);
    }

    /**
     * Each on*Error method simply forwards to dispatchVolleyError, which gives every endpoint one
     * shared error path.
     */
    private void onAddCoinError(CallBackErrorListener errorListener, VolleyError volleyError) {
        dispatchVolleyError(volleyError, errorListener);
    }

    private void onSubtractError(CallBackErrorListener errorListener, VolleyError volleyError) {
        dispatchVolleyError(volleyError, errorListener);
    }

    private void onAddCoinNoAdError(CallBackErrorListener errorListener, VolleyError volleyError) {
        dispatchVolleyError(volleyError, errorListener);
    }

    private void onGenerateCoinError(CallBackErrorListener errorListener, VolleyError volleyError) {
        dispatchVolleyError(volleyError, errorListener);
    }

    private void onWithdrawApplyError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchVolleyError(error, errorListener);
    }

    private void onWithdrawApplyByOpenIdError(CallBackErrorListener errorListener, VolleyError error) {
        dispatchVolleyError(error, errorListener);
    }

    private void onAllWithdrawError(CallBackErrorListener errorListener, VolleyError volleyError) {
        dispatchVolleyError(volleyError, errorListener);
    }

    private void onPointsWithdrawPageError(CallBackErrorListener errorListener, VolleyError volleyError) {
        dispatchVolleyError(volleyError, errorListener);
    }

    private void onUserCoinDetailError(CallBackErrorListener errorListener, VolleyError volleyError) {
        dispatchVolleyError(volleyError, errorListener);
    }

    private void onUserCoinInfoError(CallBackErrorListener errorListener, VolleyError volleyError) {
        dispatchVolleyError(volleyError, errorListener);
    }

    /**
     * Converts the VolleyError with CommonResp.dealByVolleyError inside the runnable handed to
     * ThreadUtils.runInUIThread, so the conversion and the callback happen there too.
     */
    private void dispatchVolleyError(final VolleyError error, final CallBackErrorListener errorListener) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // A null errorListener means the caller opted out of errors, and the failure is
                // dropped without notice.
                if (errorListener != null) {
                    errorListener.onError(CommonResp.dealByVolleyError(error));
                }
            }
        });
    }

    /**
     * Delivers data through ThreadUtils.runInUIThread. The errorListener argument is accepted for
     * symmetry with the call sites but is not used here.
     */
    private <T> void dispatchSuccess(final T data, final CallBackErrorListener errorListener, final CallBackListener<T> listener) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // A null listener makes the success a no-op. The data, which can itself be null,
                // is passed through unchanged.
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }
}
