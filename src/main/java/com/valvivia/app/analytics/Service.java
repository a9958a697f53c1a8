/*
 * Contract for an analytics backend: start once with a Context, then receive named events with a
 * bundle that may be null.
 */
package com.valvivia.app.analytics;

import android.content.Context;
import android.os.Bundle;

public interface Service {

    void start(final Context context);

    void log(String eventName, Bundle bundle);
}
