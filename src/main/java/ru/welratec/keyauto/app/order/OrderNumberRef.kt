/*
 * An unbound reference to ViewModel's orderNumber; calling it with a ViewModel returns that value.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.ViewModel

internal val orderNumberRef = ViewModel::orderNumber
