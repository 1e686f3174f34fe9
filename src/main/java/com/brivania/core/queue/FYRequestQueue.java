package com.brivania.core.queue;

import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.volley.FYVolley;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A named queue of requests kept in FYStorageUtils, so that they outlive the process. tick() posts
 * each waiting task through FYVolley; a task leaves the queue once the server answered with a
 * success status and stays for the next tick when there was no connection or an error status.
 */
public class FYRequestQueue {

    public interface FYRequestQueueListener {
        void response(boolean isSuccess, String result, Map httpInfo, FYRequestQueueTask task);
    }

    private static final Object LOCK = new Object();

    private final String storageKey;
    private final FYRequestQueueListener listener;
    private final FYStorageUtils storage = new FYStorageUtils();
    private final FYVolley volley = new FYVolley(FYVolley.POST);
    private final Set<String> sending = Collections.synchronizedSet(new HashSet<String>());

    public FYRequestQueue(String name) {
        this(name, null);
    }

    public FYRequestQueue(String name, FYRequestQueueListener listener) {
        this.storageKey = "FYRequestQueue_" + name;
        this.listener = listener;
    }

    public void addTask(FYRequestQueueTask task) {
        synchronized (LOCK) {
            storage.setMapItem(storageKey, task.getKey(), task.toJSON());
        }
    }

    public void tick() {
        Map tasks;
        synchronized (LOCK) {
            tasks = storage.getMap(storageKey);
        }
        if (tasks == null) {
            return;
        }
        for (Object key : tasks.keySet()) {
            final FYRequestQueueTask task = FYRequestQueueTask.fromJSON(String.valueOf(tasks.get(key)));
            if (task == null || !sending.add(task.getKey())) {
                continue;
            }
            volley.request(task.getUrl(), task.getParams(), new FYVolley.FYVolleyResponse() {
                @Override
                public void onResponse(boolean connected, String resp, Map httpInfo) {
                    sending.remove(task.getKey());
                    if (connected) {
                        synchronized (LOCK) {
                            storage.removeMapItem(storageKey, task.getKey());
                        }
                    }
                    if (listener != null) {
                        listener.response(connected, resp, httpInfo, task);
                    }
                }
            });
        }
    }
}
