/*
 * Layout manager that logs an IndexOutOfBoundsException raised while laying out children, tagged
 * with logTag, instead of letting it propagate.
 */
package com.onetrust.otpublishers.headless.UI.Helper

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger

internal class CustomLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    var logTag: String? = null

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            OTLogger.logError(
                logTag,
                "error in layoutManger" + e.message
            )
        }
    }
}
