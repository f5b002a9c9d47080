/*
 * Gives null-tolerant static access to the default EventBus: registering twice, unregistering
 * something never registered and posting null all do nothing.
 */
package com.galmeno.library.bus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 对 EventBus 默认实例的简单封装。重复注册、注册没有 @Subscribe 方法的对象都不会抛异常。
 */
public class EventBusManager {

    private EventBusManager() {
    }

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Returns early on a repeat call, before EventBus would reject it.
        if (subscriber == null || bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // 没有 @Subscribe 方法的对象，无需注册
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
