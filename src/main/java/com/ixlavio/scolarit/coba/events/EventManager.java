package com.ixlavio.scolarit.coba.events;

import com.ixlavio.scolarit.coba.utils.Logg;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus Manager
 *
 */
public class EventManager {

    private static final String TAG = EventManager.class.getName();

    // ##############
    // # SINGLETON
    // ##############

    private static final EventBus BUS = new EventBus();

    /**
     * Holder class gives lazy, thread-safe creation on first getInstance call.
     */
    private static class SingletonHolder {
        private static final EventManager INSTANCE = new EventManager();
    }


    /**
     * Get the unique instance
     *
     * @return the instance
     */
    public static EventManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    // #######################
    // # PUBLIC METHODS
    // #######################

    /**
     * Send an event to event bus
     *
     * @param object the object to send
     */
    public void postToBus(Object object) {
        // Null posts are logged and dropped instead of being handed to the bus.
        if (object == null) {
            Logg.w(TAG, "postToBus object to post is null ");
        } else {
            Logg.d(TAG, "postToBus: " + object.getClass());
            BUS.post(object);
        }
    }

    /**
     * Register the subscriber
     *
     * @param subscriber the subscriber
     */
    public void registerToBus(Object subscriber) {
        // Guards against registering the same subscriber twice, which the bus rejects with an
        // exception.
        if (!BUS.isRegistered(subscriber)) {
            BUS.register(subscriber);
        }
    }

    /**
     * Unregister an subscriber
     *
     * @param subscriber unregister the subscriber
     */
    public void unRegisterToBus(Object subscriber) {
        // Unregistering a subscriber that was never registered must not crash the caller, so
        // failures are only printed.
        try {
            BUS.unregister(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
