/*
 * Walks the loader chain with a slow and a fast pointer to detect a loop, returning null if the
 * chain ends, else a pair whose first loader's next loader is the second.
 */
package com.xm.ark.standard;

import com.xm.ark.adcore.ad.loader.AdLoader;

public class AdLoaderCycleFinder {
    public static AdLoader[] findCycle(AdLoader node) {
        if (node == null || node.getNextLoader() == null) {
            return null;
        }

        AdLoader previous = node;
        AdLoader tortoise = node.getNextLoader();
        AdLoader hare = node.getNextLoader().getNextLoader();

        // Stops when the fast pointer runs out, or lands on or just behind the slow one.
        while (hare != null && hare.getNextLoader() != null && hare.getNextLoader() != tortoise && hare != tortoise) {
            previous = tortoise;
            tortoise = tortoise.getNextLoader();
            hare = hare.getNextLoader().getNextLoader();
        }

        if (hare == null || hare.getNextLoader() == null) {
            return null;
        }

        if (hare.getNextLoader() == tortoise) {
            return new AdLoader[]{hare, tortoise};
        }

        return new AdLoader[]{previous, tortoise};
    }
}
