/*
 * An unbound reference to ViewModel's isBtnDelete2Visible; calling it with a ViewModel returns
 * that value.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.ViewModel

internal val isBtnDelete2VisibleRef = ViewModel::isBtnDelete2Visible
