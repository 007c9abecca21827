/*
 * Connects the stories container screen to PostsContainerFeature in three flows. UI events become
 * Wishes for the feature, and feature States become ViewModels for the view. The feature's news
 * goes to the news consumer unchanged. The binder runs on a StartStopBinderLifecycle, so these
 * connections are active only while the lifecycle is started. Nothing flows until setup is called.
 */
package ru.welratec.keyauto.app.stories.container.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.stories.container.PostsContainerFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
        lifecycleOwner: Lifecycle,
        private val feature: PostsContainerFeature,
        private val context: Context
) : BindingsBase<ViewModel, UiEvent, PostsContainerFeature.News>() {

    /**
     * Bindings are connected on onStart and disconnected on onStop, so events sent while stopped
     * do not reach the feature.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner) as com.badoo.binder.lifecycle.Lifecycle)

    override fun setup(
            viewModelConsumer: Consumer<ViewModel>,
            uiEventsObservableSource: ObservableSource<UiEvent>,
            newsConsumer: Consumer<PostsContainerFeature.News>
    ) {
        // UiEvent -> Wish -> Feature
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        // Feature -> State -> ViewModel
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))

        // Feature -> News -> Consumer
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so adding a UiEvent subtype will not compile
     * until it gets a branch here.
     */
    private class UiEventTransformer : (UiEvent) -> PostsContainerFeature.Wish {
        override fun invoke(event: UiEvent): PostsContainerFeature.Wish =
            when (event) {
                is UiEvent.Share -> PostsContainerFeature.Wish.Share
                is UiEvent.PageScrolled -> PostsContainerFeature.Wish.ScrollPage(event.pagePosition)
                is UiEvent.RestorePageState -> PostsContainerFeature.Wish.RestorePageState
                is UiEvent.CloseClicked -> PostsContainerFeature.Wish.Finish
            }
    }

    private class ViewModelTransformer(private val context: Context) : (PostsContainerFeature.State) -> ViewModel {
        override fun invoke(state: PostsContainerFeature.State): ViewModel {
            // stub is always 0; the news list is passed through as is, and the feature's
            // currentPosition becomes currentNews.
            return ViewModel(
                    stub = 0,
                    news = state.news,
                    currentNews = state.currentPosition
            )
        }

    }
}
