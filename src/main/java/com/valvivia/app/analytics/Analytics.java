/*
 * Static fan-out for analytics. with stores the given services and starts each one with the
 * Context, in order. log forwards every event to all of them, and does nothing until with has been
 * called.
 */
package com.valvivia.app.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class Analytics {

    private static List<Service> mServices;

    public static void log(final String eventName, Bundle bundle) {
        if (mServices == null) {
            return;
        }

        for (final Service service : mServices) {
            service.log(eventName, bundle);
        }
    }

    public static void log(final String eventName) {
        Analytics.log(eventName, null);
    }

    public static void with(final Context context, final Service... services) {
        mServices = Arrays.asList(services);

        for (final Service service : services) {
            service.start(context);
        }
    }
}
