/*
 * Coalesces concurrent ad loads that share a position id. The first worker to enqueue an id loads
 * normally, and later workers wait in that id's list. A listener on the first worker either hands
 * its loader to every waiter or forwards its failure message, then drops the id. canShowWorker
 * holds back loaders shared this way, and failWaiting fails and clears a queue directly.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.SimpleAdListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class AdRequestDeduplicator {

    /**
     * The entry flagged first in each list is the worker doing the real load. Once that load ends
     * the id is removed, so the next enqueue for it starts a fresh load.
     */
    private final Map<String, CopyOnWriteArrayList<WaitingWorker>> workersByKey = new ConcurrentHashMap<>();

    /**
     * Removes the worker's own entry and returns the live remainder for the caller to notify; the
     * list may be empty if the worker was alone. Returns null when the worker has no id or its
     * queue is missing or already empty.
     */
    private List<WaitingWorker> takeWaiting(AdWorker adWorker) {
        String key = adWorker.getVAdPosId();
        if (key == null) {
            return null;
        }
        List<WaitingWorker> waitingList = null;
        if (workersByKey.containsKey(key)) {
            waitingList = workersByKey.get(key);
            if (waitingList != null && !waitingList.isEmpty()) {
                WaitingWorker waiting = new WaitingWorker();
                waiting.worker = adWorker;
                waitingList.remove(waiting);
                return waitingList;
            }
        }
        return null;
    }

    /**
     * Lazy holder idiom: class initialization of Holder builds the single instance on first access
     * without explicit locking.
     */
    public static AdRequestDeduplicator getInstance() {
        return Holder.INSTANCE;
    }


    private static class Holder {
        private static final AdRequestDeduplicator INSTANCE = new AdRequestDeduplicator();
    }

    /**
     * Returns true when there is no worker or id. It returns false only while the current loader
     * has not transferred its show and is either cached or shared through enqueue's onAdLoaded.
     */
    public boolean canShowWorker(AdWorker adWorker) {
        StringHelper.resolve("");
        String log = this + StringHelper.resolve("");
        String postId = null;
        if (adWorker != null) {
            postId = adWorker.getVAdPosId();
        }
        if (postId == null) {
            return true;
        }
        AdLoader adLoader = adWorker.getCurrentLoader();
        if (adLoader != null) {
            if (!adLoader.isHasTransferShow()) {
                if (adLoader.isCache()) {
                    StringHelper.resolve("");
                    String msg = adLoader + StringHelper.resolve("");
                    return false;
                }
                if (adLoader.isVADPosIdRequest()) {
                    StringHelper.resolve("");
                    String msg = adLoader + StringHelper.resolve("");
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 同一广告位只让第一个请求真正加载，其余请求排队等待其结果；返回 true 表示已加入等待队列
     */
    public boolean enqueue(String posId, AdWorker worker) {
        // An empty id cannot be grouped, so the caller gets false and loads on its own.
        if (TextUtils.isEmpty(posId)) {
            return false;
        }

        CopyOnWriteArrayList<WaitingWorker> workers;
        if (workersByKey.containsKey(posId)) {
            workers = workersByKey.get(posId);
            if (workers == null) {
                workers = new CopyOnWriteArrayList<>();
            }
        } else {
            workers = new CopyOnWriteArrayList<>();
            workersByKey.put(posId, workers);
        }

        WaitingWorker waiting = new WaitingWorker();
        waiting.worker = worker;

        if (!workers.isEmpty()) {
            // contains matches by worker equality. The same instance already queued, or an equal
            // worker that is itself the loader, gets false instead of a duplicate entry.
            if (workers.contains(waiting)) {
                WaitingWorker first = workers.get(workers.indexOf(waiting));
                if (first.worker == worker) {
                    return false;
                }
                if (first.first) {
                    StringHelper.resolve("");
                    StringHelper.resolve("");
                    return false;
                }
            }
            // Example: A enqueues id p on an empty queue and loads. B then joins as [A, B] and
            // gets true, so B waits for A's result.
            workers.add(waiting);
            return true;
        } else {
            waiting.first = true;
            worker.addListener(new WorkerListener(worker) {
                @Override
                public void onAdFailed(String msg) {
                    List<WaitingWorker> workers = takeWaiting(worker);
                    if (workers == null) {
                        return;
                    }
                    for (WaitingWorker waiting : workers) {
                        waiting.worker.getAdListener().onAdFailed(msg);
                    }
                    workersByKey.remove(worker.getVAdPosId());
                }

                @Override
                public void onAdLoaded() {
                    List<WaitingWorker> workers = takeWaiting(worker);
                    if (workers == null) {
                        return;
                    }
                    AdLoader loader = worker.getCurrentLoader();
                    if (loader != null) {
                        // Every waiter receives this same loader, and the quote count rises once
                        // per waiter: waiters [B, C] add two.
                        loader.setVADPosIdRequest();
                        for (WaitingWorker waiting : workers) {
                            loader.addCacheQuoteCount();
                            waiting.worker.setPreloadedLoader(loader);
                        }
                        workersByKey.remove(worker.getVAdPosId());
                    } else {
                        // With no loader to share, the waiters are failed instead. The loader's
                        // entry is already gone, so this second takeWaiting returns only waiters.
                        onAdFailed(StringHelper.resolve(""));
                    }
                }
            });

            // The loader joins its own queue but gets false, meaning it carries on loading itself.
            worker.markExpired();
            workers.add(waiting);
            return false;
        }
    }


    /**
     * Fails every waiter except the given worker, then removes the id even if nothing was waiting.
     */
    public void failWaiting(AdWorker adWorker) {
        String postId = null;
        if (adWorker != null) {
            postId = adWorker.getVAdPosId();
        }

        if (postId != null) {
            List<WaitingWorker> workers = takeWaiting(adWorker);
            if (workers != null) {
                for (WaitingWorker waiting : workers) {
                    waiting.worker.getAdListener().onAdFailed(StringHelper.resolve(""));
                }
            }
            workersByKey.remove(postId);
        }
    }


    /**
     * equals and hashCode use only the worker, so the first flag plays no part in contains,
     * indexOf or remove.
     */
    private static class WaitingWorker {
        private AdWorker worker;
        private boolean first;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof WaitingWorker == false) return false;
            WaitingWorker that = (WaitingWorker) o;

            return worker.equals(that.worker);
        }

        @Override
        public int hashCode() {
            return worker.hashCode();
        }
    }

    private static class WorkerListener extends SimpleAdListener {
        final AdWorker worker;

        public WorkerListener(AdWorker worker) {
            this.worker = worker;
        }
    }

}
