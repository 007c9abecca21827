package ru.welratec.keyauto.core.ext

import android.content.Context

/**
 * Anything with a context, such as a list row holder; the resource getters of this package work on
 * it.
 */
interface ContextAware {
    val context: Context
}
