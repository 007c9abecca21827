/*
 * An unbound reference to ViewModel's isBtnAccept2Enabled; calling it with a ViewModel returns
 * that value.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.ViewModel

internal val isBtnAccept2EnabledRef = ViewModel::isBtnAccept2Enabled
