/*
 * Connects the delete-car screen to DeleteCarFeature. UI events become wishes, each feature state
 * becomes a ViewModel, and news passes straight through. All three links share one lifecycle-bound
 * Binder.
 */
package ru.welratec.keyauto.app.deletecar.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.deletecar.DeleteCarFeature
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.domain.model.DeleteCarReason

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: DeleteCarFeature
) : BindingsBase<ViewModel, UiEvent, DeleteCarFeature.News>() {

    /**
     * StartStopBinderLifecycle keeps the bindings connected only between the lifecycle's start and
     * stop events, so nothing reaches a stopped view.
     */
    private val binder =
        Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<DeleteCarFeature.News>
    ) {
        binder.bind(
            (uiEventsObservableSource to feature) using UiEventTransformer()
        )

        binder.bind(
            (feature to viewModelConsumer) using ViewModelTransformer()
        )

        // News needs no transformer because the consumer takes DeleteCarFeature.News as it is.
        binder.bind(
            feature.news to newsConsumer
        )
    }

    private class UiEventTransformer :
        Function1<UiEvent, DeleteCarFeature.Wish> {
        override fun invoke(event: UiEvent): DeleteCarFeature.Wish {
            // The when covers the sealed UiEvent exhaustively, so a new event type will not
            // compile until it gets a wish here.
            return when (event) {
                is UiEvent.CommentChanging -> DeleteCarFeature.Wish.ChangeCommentField(event.text)
                UiEvent.DeleteCarClicked -> DeleteCarFeature.Wish.DeleteCar
                UiEvent.CancelInvoked -> DeleteCarFeature.Wish.CancelInvoked
                // Both reason events send ToggleReason, differing only in the reason passed.
                UiEvent.AnotherReasonSelected -> DeleteCarFeature.Wish.ToggleReason(DeleteCarReason.OTHER)
                UiEvent.CarSoldReasonSelected -> DeleteCarFeature.Wish.ToggleReason(DeleteCarReason.CAR_SOLD)
            }
        }
    }

    private class ViewModelTransformer :
        Function1<DeleteCarFeature.State, ViewModel> {
        override fun invoke(state: DeleteCarFeature.State): ViewModel {
            // The comment field is enabled only for OTHER, so a state with reason CAR_SOLD gives
            // isCommentFieldEnabled false.
            return ViewModel(
                state.comment,
                state.reason == DeleteCarReason.OTHER,
                state.reason
            )
        }
    }
}
