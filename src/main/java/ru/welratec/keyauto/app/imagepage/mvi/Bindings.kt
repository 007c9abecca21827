/*
 * Connects the image page feature to its view while the given lifecycle is between start and stop.
 * UI events go into the feature, each feature state is turned into a view model for the view, and
 * feature news pass unchanged to the news consumer. All three connections are made in setup on one
 * shared Binder, so they connect and disconnect together.
 */
package ru.welratec.keyauto.app.imagepage.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.app.imagepage.ImagePageFeature
import ru.welratec.keyauto.app.imagepage.ImagePageFeature.News
import ru.welratec.keyauto.app.imagepage.ImagePageFeature.State
import ru.welratec.keyauto.app.imagepage.ImagePageFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

/**
 * Класс связывает MVI-фичу [ImagePageFeature] с MVI-вью [UiEvent]/[ViewModel].
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: ImagePageFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so the
     * view gets nothing while stopped and is wired again after each restart.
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

    private class ViewModelTransformer(private val context: Context) : (State) -> ViewModel {
        override fun invoke(state: State): ViewModel {
            return ViewModel()
        }
    }

    private class UiEventTransformer : (UiEvent) -> Wish? {
        override fun invoke(event: UiEvent): Wish? {
            return null
        }
    }
}
