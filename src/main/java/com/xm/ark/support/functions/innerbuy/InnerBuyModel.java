/*
 * Client for the commerce backend's purchase calls: commodity list, ordering, order status, order
 * history, subscription, reading the global user and binding a phone number. Each public method
 * builds a JSON body from its arguments, passes an endpoint path constant to getUrl, and sends a
 * POST through SecurityNetRequest with the caller's success and error listeners. Results reach
 * only those listeners; the class keeps no state of its own beyond the inherited context.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {

    /**
     * Endpoint paths, one per public request method, each handed to getUrl.
     */
    private static final String URL_COMMODITY_LIST = StringHelper.resolve("");

    private static final String URL_ORDER_COMMODITY = StringHelper.resolve("");

    private static final String URL_ORDER_STATUS = StringHelper.resolve("");

    private static final String URL_ORDER_HISTORY = StringHelper.resolve("");

    private static final String URL_SUBSCRIBE_COMMODITY = StringHelper.resolve("");

    private static final String URL_GLOBAL_USER = StringHelper.resolve("");

    private static final String URL_BIND_PHONE = StringHelper.resolve("");

    /**
     * Protected, so instances are created only from this package or from subclasses.
     */
    protected InnerBuyModel(Context context) {
        super(context);
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHostCommerceNew();
    }

    @Override
    protected String getFunName() {
        return StringHelper.resolve("");
    }

    public void queryCommodityList(String payChannel, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_COMMODITY_LIST);
        // The body stays null when payChannel is null or empty, so the builder receives a null
        // Json instead of an empty object.
        JSONObject jsonRequest = null;
        if (!TextUtils.isEmpty(payChannel)) {
            jsonRequest = new JSONObject();
            try {
                jsonRequest.put(StringHelper.resolve(""), payChannel);
            } catch (JSONException ignored) {
            }
        }

        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonRequest)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
    }

    public void orderWithCommodity(String payChannel, String channelGoodNo, int goodsCount, int goodType,
                                   Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_ORDER_COMMODITY);
        // Unlike queryCommodityList, this body always exists; only payChannel is optional.
        // JSONObject.put with a null value removes the key, so a null channelGoodNo is simply left
        // out of the body.
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!TextUtils.isEmpty(payChannel)) {
                jsonRequest.put(StringHelper.resolve(""), payChannel);
            }
            jsonRequest.put(StringHelper.resolve(""), channelGoodNo);
            // Counts and types go in as given; no range check is made here, so zero or negative
            // values reach the server unchanged.
            jsonRequest.put(StringHelper.resolve(""), goodsCount);
            jsonRequest.put(StringHelper.resolve(""), goodType);
        } catch (JSONException ignored) {
        }
        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonRequest)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
    }

    public void queryOrderStatus(String orderId,
                                 Response.Listener<JSONObject> successListener,
                                 Response.ErrorListener errorListener) {
        String url = getUrl(URL_ORDER_STATUS);
        JSONObject jsonRequest = null;
        // Same rule as queryCommodityList: a null or empty orderId sends a null body instead of an
        // object.
        if (!TextUtils.isEmpty(orderId)) {
            jsonRequest = new JSONObject();
            try {
                jsonRequest.put(StringHelper.resolve(""), orderId);
            } catch (JSONException ignored) {
            }
        }

        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonRequest)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
    }

    public void queryOrderHistoryList(String payChannel,
                                      Response.Listener<JSONObject> successListener,
                                      Response.ErrorListener errorListener) {
        String url = getUrl(URL_ORDER_HISTORY);
        // The history body is always an object, empty when no pay channel is given, unlike the
        // null body of queryCommodityList.
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!TextUtils.isEmpty(payChannel)) {
                jsonRequest.put(StringHelper.resolve(""), payChannel);
            }
        } catch (JSONException ignored) {
        }

        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonRequest)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
    }

    public void subscribeWithCommodity(String payChannel,
                                       String channelGoodNo,
                                       int userSubsribeNewPro,
                                       Response.Listener<JSONObject> successListener,
                                       Response.ErrorListener errorListener) {
        String url = getUrl(URL_SUBSCRIBE_COMMODITY);
        // Follows orderWithCommodity: payChannel is optional, and the other fields are always put.
        JSONObject jsonRequest = new JSONObject();
        try {
            if (!TextUtils.isEmpty(payChannel)) {
                jsonRequest.put(StringHelper.resolve(""), payChannel);
            }
            jsonRequest.put(StringHelper.resolve(""), channelGoodNo);
            jsonRequest.put(StringHelper.resolve(""), userSubsribeNewPro);
            // This last field is the constant 1 on every subscribe call and cannot be set by the
            // caller.
            jsonRequest.put(StringHelper.resolve(""), 1);
        } catch (JSONException ignored) {
        }
        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonRequest)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
    }

    /**
     * 获取用户信息
     */
    public void getGlobalUser(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_GLOBAL_USER);
        // There are no parameters, so an empty object is sent to give the POST a JSON body.
        JSONObject jsonRequest = new JSONObject();

        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonRequest)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
    }

    /**
     * 绑定手机号
     *
     * @param userPhone 手机号
     */
    public void bindPhoneToGlobalUser(String userPhone, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(URL_BIND_PHONE);
        JSONObject jsonRequest = new JSONObject();
        try{
            // The phone number is put without any format check here; a null value removes the key
            // and leaves the body empty.
            jsonRequest.put(StringHelper.resolve(""), userPhone);
        }catch (JSONException ignored) {}
        ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonRequest)
                .Success(successListener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build())
                .request();
    }
}
