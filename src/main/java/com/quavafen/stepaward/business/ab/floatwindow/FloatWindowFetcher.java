/*
 * Posts a request to a URL built by UrlBuilder and hands the asynchronous result, typed as a
 * FloatWindowABBean, to the caller's IResponse.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.UrlBuilder;
import com.obraren.tool.network.response.IResponse;

public class FloatWindowFetcher {

    public static void fetch(IResponse<FloatWindowABBean> response) {
        NetworkApi.post(UrlBuilder.buildUrl(StringHelper.decode("")))
            .enqueue(response);
    }
}
