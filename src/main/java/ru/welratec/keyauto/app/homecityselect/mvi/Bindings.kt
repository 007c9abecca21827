/*
 * No-op bindings for the city-select sheet: with Nothing as model, event and news types, no value
 * can ever flow, so setup wires nothing.
 */
package ru.welratec.keyauto.app.homecityselect.mvi

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings : BindingsBase<Nothing, Nothing, Nothing>() {

    override fun setup(
        viewModelConsumer: Consumer<Nothing>,
        uiEventsObservableSource: ObservableSource<Nothing>,
        newsConsumer: Consumer<Nothing>,
    ) {

    }

}
