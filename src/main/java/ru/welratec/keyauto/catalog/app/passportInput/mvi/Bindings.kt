/*
 * Connects the passport-input view and PassportInputFeature through one MVICore Binder. UI events
 * become wishes for the feature, each feature state becomes a ViewModel for the view, and feature
 * news is forwarded unchanged. All three connections share the binder's lifecycle.
 */
package ru.welratec.keyauto.catalog.app.passportInput.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputFeature
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputFeature.News
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputFeature.State
import ru.welratec.keyauto.catalog.app.passportInput.PassportInputFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
        lifecycleOwner: Lifecycle,
        private val feature: PassportInputFeature,
        private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * Connections run only between onStart and onStop of the given lifecycle, so nothing flows
     * while the screen is stopped.
     */
    private val binder = Binder(
            lifecycle = StartStopBinderLifecycle(lifecycleOwner)
    )

    private class UiEventTransformer : (UiEvent) -> Wish? {
        // BackClicked carries every form field, so the feature receives all entered values in one
        // Back wish. A null result is not forwarded to the feature.
        override fun invoke(event: UiEvent): Wish? =
                when (event) {
                    is UiEvent.BackClicked -> Wish.Back(
                            event.fio,
                            event.serialAndNumber,
                            event.issuedBy,
                            event.issueDate,
                            event.residentialAddressCity,
                            event.residentialAddressStreet,
                            event.residentialAddressHouse,
                            event.residentialAddressApartment
                    )
                    is UiEvent.IssueDateSelected -> Wish.ChangeIssueDate(event.date)
                    else -> null
                }

    }

    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        /**
         * A state with no issue date shows an empty field, because the view model's date is
         * non-null.
         */
        override fun invoke(state: State): ViewModel =
                ViewModel(
                        isMainLoaderVisible = false,
                        issueDate = state.issueDate ?: ""
                )
    }

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News needs no mapping, so it is passed to the consumer as is.
        binder.bind(feature.news to newsConsumer)
    }
}
