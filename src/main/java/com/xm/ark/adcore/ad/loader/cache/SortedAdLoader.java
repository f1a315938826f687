/*
 * Wraps an AdLoader so that loaders can be ordered by getEcpmByProperty, highest first, and gives
 * a string form listing the loader's priority, weight, position, source type and ecpm.
 */
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringHelper;

/**
 * 按 ecpm 从高到低排序的 loader
 */
public class SortedAdLoader implements Comparable<SortedAdLoader> {
    public final AdLoader loader;

    public SortedAdLoader(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * Returns -1 when this ecpm is higher, 1 when it is lower, and 0 for the same loader or an
     * equal ecpm. For example, 5.0 against 3.0 gives -1, so 5.0 sorts first. In a sorted set, two
     * distinct loaders with equal ecpm compare as 0 and count as one element.
     */
    @Override
    public int compareTo(SortedAdLoader o) {
        if (loader == o.loader)
            return 0;
        boolean ecpmFirst = loader.getEcpmByProperty() > o.loader.getEcpmByProperty();
        if (ecpmFirst)
            return -1;
        return loader.getEcpmByProperty() < o.loader.getEcpmByProperty() ? 1 : 0;
    }

    @Override
    public String toString() {
        return StringHelper.resolve("")
                + loader.getPriorityS() + StringHelper.resolve("")
                + loader.getWeightL() + StringHelper.resolve("")
                + loader.getPositionId() + StringHelper.resolve("")
                + loader.getSource().getSourceType() + StringHelper.resolve("")
                + loader.getEcpm() + "}";
    }
}
