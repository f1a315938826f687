package com.quavafen.stepaward.base.view.MZBanner;

/**
 * 提供 BannerItemBinder 实例
 * @param <VH> BannerItemBinder 实体
 */
public interface BannerHolderProvider<VH extends BannerItemBinder> {
    /**
     * 创建 BannerItemBinder 实例
     * @return BannerItemBinder 核心类
     */
    VH createViewHolder();
}
