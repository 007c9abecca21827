/*
 * An unbound reference to ViewModel's isBtnAccept2Visible; calling it with a ViewModel returns
 * that value.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.ViewModel

internal val isBtnAccept2VisibleRef = ViewModel::isBtnAccept2Visible
