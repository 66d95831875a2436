package com.info.eaa.Comman;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new notification id on each call.
 */
public class NotificationID {

    private static final AtomicInteger next = new AtomicInteger(0);

    public static int getID() {
        return next.incrementAndGet();
    }
}
