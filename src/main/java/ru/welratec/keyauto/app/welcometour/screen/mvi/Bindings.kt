/*
 * Connects the welcome tour screen to its feature with a single binder tied to the start/stop
 * lifecycle. UI events turn into feature wishes, feature state turns into the view model, and news
 * passes to the news consumer unchanged.
 */
package ru.welratec.keyauto.app.welcometour.screen.mvi

import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenFeature
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenFeature.News
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenFeature.State
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: WelcomeTourScreenFeature
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle makes the bindings connect on each start and disconnect on each
     * stop, so nothing flows while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // Every UI event is mapped to a wish before it reaches the feature, so a close click
        // becomes Wish.Finish.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        binder.bind(feature to viewModelConsumer using ViewModelTransformer())
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        override fun invoke(event: UiEvent): Wish =
            when (event) {
                is UiEvent.CloseClicked -> Wish.Finish
            }
    }

    /**
     * Only the tour item from the state reaches the view, so other state fields do not affect
     * rendering.
     */
    private class ViewModelTransformer : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel =
            ViewModel(welcomeTourItemModel = state.welcomeTourItemModel)
    }
}
