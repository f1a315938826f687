package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

/**
 * 数据绑定的接口，需要自行根据样式自己实现
 * @param <T> 数据类型
 */
public interface BannerItemBinder<T> {
    /**
     * 创建View
     */
    View createView(Context context);
    /**
     * 绑定数据(泛型绑定数据)
     * @param context 上下文
     * @param position 位置
     * @param data 数据
     */
    void onBind(Context context, int position, T data);
}
