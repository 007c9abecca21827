/*
 * An unbound reference to ViewModel's isMainLoaderVisible; calling it with a ViewModel returns
 * that value.
 */
package ru.welratec.keyauto.app.order

import ru.welratec.keyauto.app.order.mvi.ViewModel

internal val isMainLoaderVisibleRef = ViewModel::isMainLoaderVisible
