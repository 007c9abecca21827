/*
 * Connects the personal offers feature to its screen: UI events are mapped to feature wishes,
 * feature states to view models, and feature news goes to the news consumer unchanged. All three
 * bindings share one binder tied to the given lifecycle.
 */
package ru.welratec.keyauto.app.personaloffers.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.personaloffers.PersonalOffersFeature as Feature
import ru.welratec.keyauto.app.personaloffers.PersonalOffersFeature.News
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: Feature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * Bindings connect on start and disconnect on stop, so events and states flow only while the
     * screen is started.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Feature.Wish {

        /**
         * The when is exhaustive over the sealed UiEvent, so a new event without a matching wish
         * fails to compile.
         */
        override fun invoke(event: UiEvent) = when (event) {
            UiEvent.CallClicked -> Feature.Wish.Call
            UiEvent.RejectClicked -> Feature.Wish.Reject
            UiEvent.AddToRequestClicked -> Feature.Wish.AddToRequest
        }
    }

    private class ViewModelTransformer(
        private val context: Context) : (Feature.State) -> ViewModel {

        override fun invoke(state: Feature.State): ViewModel {
            // Buttons show only when there is a notification that is not in work, so a
            // notification with inWork true hides them. A null, empty or blank dealership phone
            // hides the call button.
            return ViewModel(
                isProgressVisible = state.notificationLoadingOp.inProgress,
                data = when {
                    // Without a notification the data is empty whatever the inWork value.
                    state.notification == null -> emptyList()
                    state.inWork -> getInWorkData()
                    else -> getData()
                },
                isButtonsVisible = state.notification != null && !state.inWork,
                isBtnCallVisible = !state.dealershipPhone.isNullOrBlank()
            )
        }

        private fun getData(): List<DiffItem> {
            return ArrayList<DiffItem>()
        }

        private fun getInWorkData(): List<DiffItem> {
            return ArrayList<DiffItem>()
        }
    }
}
