/*
 * Gives fragments and bottom sheets field injection on their first onAttach. Both base classes run
 * the shared helper after super.onAttach, behind a flag kept per instance, and the helper finds
 * the component's inject method by reflection.
 */
package com.telsadex.injection.fragment

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telsadex.BaseViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Injects [fragment] on its first attach: builds the fragment component under the host activity's
 * component (the host is a Hilt_ activity) and calls the component's inject method for the
 * fragment's own class, which BaseViewModel declares once per fragment.
 */
internal fun injectOnFirstAttach(fragment: Fragment) {
    val component = FragmentComponentManager(fragment).generatedComponent()
    val inject = try {
        // getMethod finds only public methods and matches parameter types exactly, so a method
        // declared for a superclass of the fragment is not found and the catch runs.
        BaseViewModel::class.java.getMethod("inject", fragment.javaClass)
    } catch (e: NoSuchMethodException) {
        throw IllegalStateException("The fragment component has no inject(${fragment.javaClass.name})", e)
    }
    // The component must be a BaseViewModel, or invoke throws IllegalArgumentException; an
    // exception thrown inside inject arrives wrapped in InvocationTargetException.
    inject.invoke(component, fragment)
}

/**
 * Base of the app's injected fragments; they name it BaseFragment, BaseFragment2, BaseFormFragment
 * and so on (typealiases in their packages).
 */
abstract class InjectedFragment : Fragment {
    private var injected = false

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            // The flag is set before injecting, so a failed injection is not retried on a later
            // attach; a fragment recreated from saved state is a new object and is injected again.
            injected = true
            injectOnFirstAttach(this)
        }
    }
}

/**
 * Base of the injected bottom sheets (BottomSheetBase).
 */
abstract class InjectedBottomSheet : BottomSheetDialogFragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            injectOnFirstAttach(this)
        }
    }
}
