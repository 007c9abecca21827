package ru.welratec.keyauto.core.di.scopes

import android.app.Activity

/**
 * Scope living as long as one activity instance: [CustomScopesManager] closes it when the
 * activity is destroyed.
 */
object CustomActivityScope : CustomScope<Activity>()
