/*
 * An unbound reference to ViewModel's data property; calling it with a ViewModel reads that value.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.ViewModel

internal val dataRef = ViewModel::data
