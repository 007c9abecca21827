/*
 * Wires the delete-profile-info screen to its feature in three streams: UI events become wishes,
 * feature states become view models, and feature news goes straight to the news consumer. The
 * links are built in setup and run only between lifecycle start and stop.
 */
package ru.welratec.keyauto.app.deleteprofileinfo.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import kotlin.to
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoFeature
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoFeature.Companion.INITIAL_TEXT
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoFeature.News
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoFeature.State
import ru.welratec.keyauto.app.deleteprofileinfo.DeleteProfileInfoFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.ui.delegates.DeleteProfileActionUIModel
import ru.welratec.keyauto.ui.delegates.DescriptionTextFieldUIModel

class Bindings(
    lifecycleOwner: Lifecycle,
    private val context: Context,
    private val feature: DeleteProfileInfoFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * With StartStopBinderLifecycle the bindings connect on start and disconnect on stop, so no
     * events or states flow while the screen is stopped.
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

    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish {
            // Each UiEvent maps to exactly one Wish, and the when is exhaustive over the sealed
            // class, so any new UiEvent needs a branch here to compile.
            return when (event) {
                is UiEvent.CancelInvoked -> Wish.CancelInvoked
                is UiEvent.DeleteClicked -> Wish.DeleteInvoked
                is UiEvent.OpenDeletionProfile -> Wish.OpenDeletionProfile
            }
        }
    }

    private class ViewModelTransformer(
        private val context: Context
    ) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            val data = mutableListOf<DiffItem>()
            // The list order is fixed: the action item comes first with its button hidden, then
            // the description field.
            data += DeleteProfileActionUIModel(isBtnVisible = false)
            data += DescriptionTextFieldUIModel(
                state.text,
                isTextVisible = state.text != INITIAL_TEXT
            )
            return ViewModel(
                data = data,
                isProgressVisible = state.profileDeletingOp.inProgress || state.infoLoadingOp.inProgress
            )
        }
    }
}
