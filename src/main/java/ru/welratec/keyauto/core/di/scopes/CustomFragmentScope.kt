package ru.welratec.keyauto.core.di.scopes

import androidx.fragment.app.Fragment

/**
 * Scope living as long as one fragment instance (also while it waits in the back stack without
 * a view): [CustomScopesManager] closes it when the fragment is destroyed.
 */
object CustomFragmentScope : CustomScope<Fragment>()
