/*
 * Creates a FragmentViewBindingDelegate for this fragment that builds the binding from a View
 * using the given factory.
 */
package com.onetrust.otpublishers.headless.UI.Helper

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, viewBindingFactory)
}
