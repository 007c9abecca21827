/*
 * Connects the image pager feature to its view. UI events from the view are mapped to Wishes and
 * fed into the feature. Feature states are mapped to ViewModel instances for the view consumer,
 * and news is forwarded unchanged. All three connections are made in setup and run through one
 * Binder tied to the start/stop lifecycle.
 */
package ru.welratec.keyauto.app.imagepager.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.imagepager.ImagePagerFeature
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ImagePagerFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, ImagePagerFeature.News>() {
    /**
     * StartStopBinderLifecycle keeps every connection active only between start and stop, so
     * nothing is delivered while the screen is stopped.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    private class ViewModelTransformer(
        private val context: Context
    ) : Function1<ImagePagerFeature.State, ViewModel> {
        // Copies the feature's image list and selected index into the view model, and stub keeps
        // its null default.
        override fun invoke(state: ImagePagerFeature.State) = ViewModel(
            images = state.images,
            index = state.selectedImageIndex
        )
    }

    private class UiEventTransformer : Function1<UiEvent, ImagePagerFeature.Wish> {
        override fun invoke(event: UiEvent): ImagePagerFeature.Wish {
            // The when is exhaustive over the sealed UiEvent, so any new event type fails to
            // compile until it is mapped to a Wish.
            return when (event) {
                is UiEvent.PageScrolled -> ImagePagerFeature.Wish.ScrollPage(event.pagePosition)
                UiEvent.CloseClicked -> ImagePagerFeature.Wish.Close
            }
        }
    }

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<ImagePagerFeature.News>,
    ) {
        binder.bind(
            uiEventsObservableSource to feature using UiEventTransformer()
        )

        binder.bind(
            feature to viewModelConsumer using ViewModelTransformer(context = context)
        )

        // No transformer is used here, so News objects reach the consumer unchanged.
        binder.bind(
            feature.news to newsConsumer
        )
    }
}
