/*
 * Wires the value-range filter screen to its feature through an MVICore binder: UI events become
 * wishes, feature states become view models, and news passes straight to the news consumer. All
 * three connections are made in setup and stay active only while the given lifecycle is between
 * start and stop, which is what StartStopBinderLifecycle arranges.
 */
package ru.welratec.keyauto.catalog.app.valuerangefilter.mvi

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterFeature
import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterFeature.News
import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterFeature.State
import ru.welratec.keyauto.catalog.app.valuerangefilter.ValueRangeFilterFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase

class Bindings(
	lifecycleOwner: Lifecycle,
	private val feature: ValueRangeFilterFeature,
	private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {
	private val binder = Binder(
		StartStopBinderLifecycle(lifecycleOwner)
	)

	override fun setup(
		viewModelConsumer: Consumer<ViewModel>,
		uiEventsObservableSource: ObservableSource<UiEvent>,
		newsConsumer: Consumer<News>
	) {
		// Each ValueChanged event becomes a ChangeValue wish with the same index, so index 2 on
		// screen arrives at the feature as ChangeValue(2).
		binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
		binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
		binder.bind(feature.news to newsConsumer)
	}


	private class ViewModelTransformer(
		private val context: Context
	) : (State) -> ViewModel {
		override fun invoke(state: State): ViewModel {
			return ViewModel()
		}
	}

	private class UiEventTransformer : (UiEvent) -> Wish {
		/**
		 * The when covers the sealed UiEvent hierarchy with no else branch, so adding an event
		 * subclass will not compile until it is mapped here.
		 */
		override fun invoke(uiEvent: UiEvent): Wish = when (uiEvent) {
			is UiEvent.ValueChanged -> Wish.ChangeValue(uiEvent.index)
		}
	}
}
