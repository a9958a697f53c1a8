/*
 * Lifecycle observer that sets the binding on target to null once its lifecycle reaches
 * ON_DESTROY.
 */
package com.onetrust.otpublishers.headless.UI.Helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AutoClearedObserver : LifecycleEventObserver {
    var target: ViewBindingHolder? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // target must be assigned before ON_DESTROY arrives, or this throws.
            target!!.setBinding(null)
        }
    }
}
