package ru.welratec.keyauto.core.ui.adapters.base

import android.os.Bundle

/**
 * Keeps its state across the recreation of the screen that owns it, through the screen's Bundle.
 */
interface Restorable {

    fun onSaveInstanceState(outState: Bundle)

    fun onViewStateRestored(savedInstanceState: Bundle?)
}
