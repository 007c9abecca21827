/*
 * An unbound reference to ViewModel's isBtnDeleteVisible; calling it with a ViewModel returns that
 * value.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.ViewModel

internal val isBtnDeleteVisibleRef = ViewModel::isBtnDeleteVisible
