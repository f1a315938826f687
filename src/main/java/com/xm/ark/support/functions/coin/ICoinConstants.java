/*
 * Groups the request path constants for the coin config and user-coin endpoints, each resolved
 * once through StringHelper when the nested interface is initialized.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringHelper;

interface ICoinConstants {
    interface NetPath {
        String GET_COIN_CONFIG_LIST = StringHelper.resolve("");

        String GET_COIN_CONFIG = StringHelper.resolve("");

        String USER_COIN_ADD_COIN = StringHelper.resolve("");

        String USER_COIN_SUBTRACT_COIN = StringHelper.resolve("");

        String USER_COIN_GENERATE_COIN = StringHelper.resolve("");

        String USER_COIN_GET_USER_COIN_INFO = StringHelper.resolve("");

        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringHelper.resolve("");
    }
}
