/*
 * Delivers app events by number. register adds a listener under an event number, and post hands
 * the listeners registered at the moment of posting to the main thread, which calls each one with
 * the event's number and object. The map is guarded by the instance lock, and delivery always runs
 * on the main looper.
 */
package com.obsavel.videoeditor.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers app events, by number, to their listeners on the main thread.
 */
public class EventDispatcher {

    public interface Listener {
        void onEvent(int what, Object obj);
    }

    private static final EventDispatcher instance = new EventDispatcher();

    /**
     * Event number to listeners in registration order; a listener registered twice is called
     * twice.
     */
    private final Map<Integer, List<Listener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventDispatcher getInstance() {
        return instance;
    }

    public synchronized void register(int what, Listener listener) {
        List<Listener> list = listeners.get(what);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(what, list);
        }
        list.add(listener);
    }

    public void post(final int what, final Object obj) {
        final List<Listener> targets;
        synchronized (this) {
            List<Listener> list = listeners.get(what);
            // The list is copied under the lock, so a register after post, or one made during
            // delivery, does not change which listeners this post reaches.
            targets = list == null ? new ArrayList<Listener>() : new ArrayList<>(list);
        }
        // Delivery is always queued, even when post is called on the main thread, so listeners
        // never run before post returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : targets)
                    listener.onEvent(what, obj);
            }
        });
    }
}
