/*
 * Connects the VIN screen's view to its feature in the MVI style. User events become feature
 * wishes, each feature state is turned into a view model, and news is passed to the view
 * unchanged. All three connections share one binder tied to the given lifecycle, so they only
 * deliver while it is between start and stop. Nothing is connected until setup is called.
 */
package ru.welratec.keyauto.app.vin.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.vin.VinFeature
import ru.welratec.keyauto.app.vin.VinFeature.News
import ru.welratec.keyauto.app.vin.VinFeature.State
import ru.welratec.keyauto.app.vin.VinFeature.Wish
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.ui.delegates.CarAddFirstFormUIModel

class Bindings(
    lifecycleOwner: androidx.lifecycle.Lifecycle,
    private val feature: VinFeature,
    private val context: Context
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * events sent while stopped are not delivered.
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

    @Suppress("CanBeParameter")
    private class ViewModelTransformer(
        private val context: Context
    ) : Function1<State, ViewModel> {

        /**
         * The spinner shows while any of the three operations runs. Content is visible only when
         * isProfileFilled is exactly true, so a null value keeps it hidden.
         */
        override fun invoke(state: State): ViewModel {
            return ViewModel(
                isProgressVisible = state.carCheckingOp.inProgress
                        || state.carAddingOp.inProgress
                        || state.profileLoadingOp.inProgress,
                isBtnCreateRequestEnabled = state.isFormValid,
                data = buildList {
                    // The list always holds exactly one form item, built from the VIN text, its
                    // error and the non-standard flag.
                    add(
                        CarAddFirstFormUIModel(
                            state.isNonStandardVin,
                            state.vin,
                            state.vinError
                        )
                    )
                },
                isContentVisible = state.isProfileFilled == true,
            )
        }
    }

    private class UiEventTransformer : Function1<UiEvent, Wish> {
        /**
         * The when is exhaustive over the sealed class, so adding a UiEvent subclass will not
         * compile until it is mapped here.
         */
        override fun invoke(event: UiEvent): Wish = when (event) {
            is UiEvent.AddCarClicked -> Wish.AddCar
            is UiEvent.Finish -> Wish.Finish
            is UiEvent.NonStandardVinChanged -> Wish.ToggleNonStandardVin(event.isNonStandardVin)
            is UiEvent.RegNumberClicked -> Wish.OpenRegNumber
            is UiEvent.VinChanging -> Wish.ChangeVin(event.text)
        }
    }
}
