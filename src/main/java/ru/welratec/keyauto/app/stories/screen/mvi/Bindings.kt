/*
 * Connects the story screen's view to StoryScreenFeature. UI events become wishes fed into the
 * feature, each state becomes a ViewModel for the view, and news passes through unchanged. All
 * three connections share one binder tied to the given lifecycle's start and stop.
 */
package ru.welratec.keyauto.app.stories.screen.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.stories.screen.StoryScreenFeature
import ru.welratec.keyauto.app.stories.screen.StoryScreenFeature.News
import ru.welratec.keyauto.app.stories.screen.StoryScreenFeature.State
import ru.welratec.keyauto.app.stories.screen.StoryScreenFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: StoryScreenFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * Connections are live only between ON_START and ON_STOP, so events emitted while stopped are
     * not delivered.
     */
    private val binder: Binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {

        binder.bind((uiEventsObservableSource to feature) using UiEventTransformer())
        binder.bind((feature to viewModelConsumer) using ViewModelTransformer(context))
        binder.bind(feature.news to newsConsumer)
    }

    private class UiEventTransformer : (UiEvent) -> Wish {
        /**
         * The when covers every subtype of the sealed UiEvent, so a new event type fails to
         * compile until it is mapped here.
         */
        override fun invoke(event: UiEvent): Wish = when (event) {
            is UiEvent.OnMainAction -> Wish.MakeAction
            is UiEvent.CloseClicked -> Wish.Finish
        }
    }
    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        /**
         * Copies the story model and item position from State one to one.
         */
        override fun invoke(state: State): ViewModel = with(state) {
            ViewModel(
                storyPostModel =  storyPostModel,
                itemPosition = state.itemPosition,
                )
        }
    }
}
