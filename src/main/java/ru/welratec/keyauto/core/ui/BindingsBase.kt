/*
 * Declares one setup call that wires a view-model consumer, a UI event source and a news consumer.
 */
package ru.welratec.keyauto.core.ui

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

abstract class BindingsBase<ViewModel: Any, UiEvent: Any, News: Any> {
    abstract fun setup(
            viewModelConsumer: Consumer<ViewModel>,
            uiEventsObservableSource: ObservableSource<UiEvent>,
            newsConsumer: Consumer<News>)
}
