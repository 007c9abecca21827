/*
 * Ordered list rows the insurance screen renders, built by Bindings.
 */
package ru.welratec.keyauto.app.cartabs.carinsurance.mvi

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

data class ViewModel(val data: List<DiffItem>)
