/*
 * Base for request handlers that works out, by reflection on a listener's generic interfaces, the
 * full Type a response should be parsed into, wrapping the listener's type argument in
 * ResponseBean. getResponseType handles a plain element type, and getListResponseType first wraps
 * the element in List. When the array check fails, both use ResponseBean<Object>.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.GenericTypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 请求处理基类
 *
 */
public abstract class BaseRequestHandler implements RequestHandler {

    protected InitConfig config;

    /**
     * Builds ResponseBean<List<X>>, where X is the class that GenericTypeUtils.getTypeArgument
     * reads from the listener using the two positions listed below. For a listener whose element
     * type is User, the result is ResponseBean<List<User>>.
     */
    protected <T> ParameterizedType getListResponseType(IResponse<T> listener) {
        Type[] types = listener.getClass().getGenericInterfaces();
        ParameterizedTypeImpl bean;
        if (types.getClass().isAssignableFrom(ParameterizedType[].class)) {
            List<GenericTypeUtils.TypeArgPosition> positions = new ArrayList<>();
            positions.add(new GenericTypeUtils.TypeArgPosition(0, 0));
            positions.add(new GenericTypeUtils.TypeArgPosition(1, 0));
            Class<List> childRaw = List.class;
            Class<ResponseBean> parentRaw = ResponseBean.class;
            Class child = GenericTypeUtils.getTypeArgument(listener, 0, positions);
            // The List<X> type is built first and then nested as the only type argument of
            // ResponseBean.
            Type listType = new ParameterizedTypeImpl(childRaw, new Class[]{child});
            bean = new ParameterizedTypeImpl(parentRaw, new Type[]{listType});
        } else {
            bean = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return bean;
    }

    protected String filterUrl(String url) {
        // config 不为空时抛出 NullPointerException
        if (config != null) {
            throw new NullPointerException();
        }
        return url;
    }

    protected HashMap<String, String> filterParams(HashMap<String, String> params) {
        // config 不为空时抛出 NullPointerException
        if (config != null) {
            throw new NullPointerException();
        }
        return params;
    }

    /**
     * Reads the first type argument of the listener class's first generic interface, so a class
     * implementing IResponse<User> yields ResponseBean<User>. The argument is cast to Class, so
     * IResponse<List<User>> fails that cast; list payloads go through getListResponseType instead.
     */
    protected <T> ParameterizedType getResponseType(IResponse<T> listener) {
        Type[] types = listener.getClass().getGenericInterfaces();
        ParameterizedTypeImpl bean;
        if (types.getClass().isAssignableFrom(ParameterizedType[].class)) {
            Class<ResponseBean> parentRaw = ResponseBean.class;
            Class child = (Class) ((ParameterizedType) types[0]).getActualTypeArguments()[0];
            bean = new ParameterizedTypeImpl(parentRaw, new Type[]{child});
        } else {
            bean = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return bean;
    }
}
